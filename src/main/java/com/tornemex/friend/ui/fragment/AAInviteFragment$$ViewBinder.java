/*
 * Binds the fragment's recycler view, swipe-refresh layout and empty-state text to their views by
 * id. unbind sets all three fields back to null, so the fragment keeps no references to views
 * after teardown.
 */
package com.tornemex.friend.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class AAInviteFragment$$ViewBinder<T extends AAInviteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted field name is
    // what such an error reports.
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.mRv = null;
    target.mSwipeLayout = null;
    target.tvEmpty = null;
  }
}
