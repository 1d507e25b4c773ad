/*
 * Connects HisInviteFragment to its layout. bind finds the views with ids rv, swipeLayout and
 * tv_empty in source, casts them and stores them in mRv, mSwipeLayout and tvEmpty. unbind sets all
 * three back to null when the view goes away.
 */
package com.tornemex.friend.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class HisInviteFragment$$ViewBinder<T extends HisInviteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = (RecyclerView) finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's callbacks check these fields for null because this reset can happen before a
    // response arrives.
    target.mRv = null;
    target.mSwipeLayout = null;
    target.tvEmpty = null;
  }
}
