/*
 * Looks up the rv and swipeLayout views for a NewShowFragment and assigns them to its mRv and
 * mSwipeLayout fields, throwing if either is missing. unbind nulls both fields, which the fragment
 * tests before touching mSwipeLayout.
 */
package com.tornemex.friend.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class NewShowFragment$$ViewBinder<T extends com.tornemex.friend.ui.fragment.NewShowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
  }

  @Override public void unbind(T target) {
    target.mRv = null;
    target.mSwipeLayout = null;
  }
}
