/*
 * Connects HisActivityFragment to its layout. bind finds the views with ids rv and swipeLayout in
 * source, casts them and stores them in mRv and mSwipeLayout. unbind sets both fields back to
 * null, so the fragment keeps no views once its view is gone.
 */
package com.tornemex.friend.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class HisActivityFragment$$ViewBinder<T extends HisActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = (RecyclerView) finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRv = null;
    target.mSwipeLayout = null;
  }
}
