/*
 * Binds ApplyListFragment's RecyclerView field to the view with id rv and clears the field on
 * unbind.
 */
package com.tornemex.friend.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class ApplyListFragment$$ViewBinder<T extends ApplyListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field being bound so that a missing view can be reported against
    // it.
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
  }

  @Override
  public void unbind(T target) {
    target.mRv = null;
  }
}
