/*
 * Fills and clears the one RecyclerView field of MyVisitorFragment: bind finds the view with id
 * rv, fails if it is missing, and casts it into mRv, while unbind sets mRv back to null.
 */
package com.tornemex.friend.feature.me.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class MyVisitorFragment$$ViewBinder<T extends MyVisitorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
  }

  @Override public void unbind(T target) {
    target.mRv = null;
  }
}
