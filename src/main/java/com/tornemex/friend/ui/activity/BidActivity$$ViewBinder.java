/*
 * Connects BidActivity's layout to its fields. bind looks up the empty-state text, the
 * RecyclerView, the swipe layout and the guide scroll view by id, casts each into its field, and
 * sends clicks on the back view to onViewClicked. unbind clears those four fields.
 */
package com.tornemex.friend.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;
import com.tornemex.friend.view.DefinedScrollView;

public class BidActivity$$ViewBinder<T extends BidActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so the layout must
    // contain every view listed here.
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.definedview, "field 'definedview'");
    target.definedview = finder.castView(view, R.id.definedview, "field 'definedview'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The debouncing listener ignores rapid repeat taps, so one burst calls onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Only the four fields are nulled; the back view keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.tvEmpty = null;
    target.mRv = null;
    target.mSwipeLayout = null;
    target.definedview = null;
  }
}
