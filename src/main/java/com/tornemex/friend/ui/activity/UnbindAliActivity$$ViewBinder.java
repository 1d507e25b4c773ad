/*
 * Connects the unbind screen's views to UnbindAliActivity. It looks up the title, message,
 * get-code and countdown views into the activity's fields. It routes clicks on the back, get-code
 * and check views to the activity's single onViewClicked, which tells them apart by view id. bind
 * must run before the activity touches these fields, and unbind clears them afterwards.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class UnbindAliActivity$$ViewBinder<T extends UnbindAliActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails at bind time with the quoted description if the layout lacks the id, so a
    // missing view never surfaces later as a null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = finder.castView(view, R.id.tv_getCode, "field 'tvGetCode'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The debouncing wrapper drops clicks that arrive before the main thread has finished
          // handling the previous one, so a quick double tap starts only one countdown.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_counter, "field 'tvCounter'");
    target.tvCounter = finder.castView(view, R.id.tv_counter, "field 'tvCounter'");
    // back and tv_check have no field in the activity; only their clicks are wired.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_check, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are cleared; the click listeners set in bind stay on the views.
    target.tvTitle = null;
    target.tvMessage = null;
    target.tvGetCode = null;
    target.tvCounter = null;
  }
}
