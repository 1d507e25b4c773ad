/*
 * Binds three required views from the new-show layout into the fragment's fields, casting each one
 * to its field type. On unbind it nulls those same three fields, so the fragment holds no view
 * references after its view is gone.
 */
package com.tornemex.friend.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class SubNewShowFragment$$ViewBinder<T extends com.tornemex.friend.ui.fragment.SubNewShowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRv = null;
    target.tvEmpty = null;
    target.mSwipeLayout = null;
  }
}
