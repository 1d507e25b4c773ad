/*
 * Binds FollowFragment's mRv field to the required RecyclerView with id rv and casts it; unbind
 * clears the field so the fragment no longer holds the view.
 */
package com.tornemex.friend.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class FollowFragment$$ViewBinder<T extends FollowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
  }

  @Override public void unbind(T target) {
    target.mRv = null;
  }
}
