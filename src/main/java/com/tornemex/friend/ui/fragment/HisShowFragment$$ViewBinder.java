/*
 * Binds the view with id rv into the fragment's mRv field when bind runs, failing through the
 * finder if that view is missing, and sets the field back to null on unbind.
 */
package com.tornemex.friend.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class HisShowFragment$$ViewBinder<T extends HisShowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
  }

  @Override
  public void unbind(T target) {
    target.mRv = null;
  }
}
