/*
 * Binds LikeShowActivity's list and swipe layout and sends back clicks to onClick. initData uses
 * mRv and mSwipeLayout, so bind must run first; unbind clears both.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class LikeShowActivity$$ViewBinder<T extends LikeShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Back only gets a listener and is kept in no field.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRv = null;
    target.mSwipeLayout = null;
  }
}
