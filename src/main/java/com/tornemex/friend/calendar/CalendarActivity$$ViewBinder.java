/*
 * Binds CalendarActivity's views. It looks up cv_date into cvDate and routes clicks on view_empty,
 * tv_cancel and tv_sure to onViewClicked. findRequiredView throws if any of these views is missing
 * from the layout.
 */
package com.tornemex.friend.calendar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class CalendarActivity$$ViewBinder<T extends com.tornemex.friend.calendar.CalendarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cv_date, "field 'cvDate'");
    target.cvDate = finder.castView(view, R.id.cv_date, "field 'cvDate'");
    view = finder.findRequiredView(source, R.id.view_empty, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a quick second tap, so a double tap on tv_sure cannot
    // start ClockActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind clears only cvDate. The click listeners stay on the views and still refer to the
    // target.
    target.cvDate = null;
  }
}
