/*
 * Attaches the list, empty-text and swipe-layout fields of MePublishFragment to their ids in a
 * source, failing if any id is missing. unbind sets the same three fields to null, and the
 * fragment's checks on mRv and mSwipeLayout use that null to detect unbound views.
 */
package com.tornemex.friend.ui.fragment;

import android.view.View;

import com.tornemex.friend.R;

public class MePublishFragment$$ViewBinder<T extends MePublishFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
  }

  @Override public void unbind(T target) {
    target.mRv = null;
    target.tvEmpty = null;
    target.mSwipeLayout = null;
  }
}
