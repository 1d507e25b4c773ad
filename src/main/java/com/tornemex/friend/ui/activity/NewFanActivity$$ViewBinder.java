/*
 * Binds NewFanActivity's views by id. bind finds the title, empty-state text and list views in the
 * given source, casts them into the activity's fields, and attaches a debounced click listener to
 * the back view that calls onClick. unbind clears the three view fields and leaves the listener on
 * the view.
 */
package com.tornemex.friend.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class NewFanActivity$$ViewBinder<T extends NewFanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    // The back view is looked up only to attach the listener. No field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.tvEmpty = null;
    target.mRv = null;
  }
}
