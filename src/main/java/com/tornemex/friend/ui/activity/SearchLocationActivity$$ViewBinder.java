/*
 * Binds SearchLocationActivity's place and city edit fields and sends clicks on both back and
 * confirm to the single onViewClicked, which tells them apart by view id. unbind clears the two
 * text fields.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class SearchLocationActivity$$ViewBinder<T extends com.tornemex.friend.ui.activity.SearchLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_city, "field 'etCity'");
    target.etCity = finder.castView(view, R.id.et_city, "field 'etCity'");
    // The listener passes the clicked view p0 on, so the handler can compare its id.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // DebouncingOnClickListener ignores further clicks until the first has been handled, so a
    // double tap on confirm acts once.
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
    target.etTitle = null;
    target.etCity = null;
  }
}
