/*
 * Binds the two views of ShowHotFragment's layout to its fields and releases them. bind finds
 * R.id.rv and R.id.swipeLayout in source as required views and casts each to its field's type,
 * while unbind sets both fields back to null.
 */
package com.tornemex.friend.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class ShowHotFragment$$ViewBinder<T extends ShowHotFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = (RecyclerView) finder.castView(view, R.id.rv, "field 'mRv'");
    view = (View) finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRv = null;
    target.mSwipeLayout = null;
  }
}
