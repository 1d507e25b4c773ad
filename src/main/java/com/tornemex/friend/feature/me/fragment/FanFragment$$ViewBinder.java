/*
 * Connects a FanFragment to its views. bind looks up R.id.rv in source, which must exist or
 * findRequiredView throws, and stores it in mRv. unbind clears mRv so the view is no longer
 * referenced.
 */
package com.tornemex.friend.feature.me.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class FanFragment$$ViewBinder<T extends FanFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
  }

  @Override
  public void unbind(T target) {
    target.mRv = null;
  }
}
