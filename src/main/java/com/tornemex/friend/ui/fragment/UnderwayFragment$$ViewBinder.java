/*
 * Binds the three views UnderwayFragment declares with @Bind: bind looks up each required view id
 * in the source and casts it into the matching field, and unbind clears those fields to null.
 */
package com.tornemex.friend.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class UnderwayFragment$$ViewBinder<T extends com.tornemex.friend.ui.fragment.UnderwayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
  }

  /**
   * Nulling these lets the fragment's UI callbacks detect a destroyed view.
   */
  @Override public void unbind(T target) {
    target.mRv = null;
    target.tvEmpty = null;
    target.mSwipeLayout = null;
  }
}
