/*
 * Binds SelectorStudentActivity's search box and result list and sends back and search clicks to
 * the shared onViewClicked. initData and searchSchool read these fields, so bind must run first;
 * unbind clears both.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class SelectorStudentActivity$$ViewBinder<T extends com.tornemex.friend.ui.activity.SelectorStudentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    // Back is required in the layout but kept in no field. Its clicks reach the else branch of
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Search passes its own view, whose id selects the search branch of the handler.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.mRv = null;
  }
}
