/*
 * Wires MyPersonalShowActivity to its inflated layout for ButterKnife. bind finds four required
 * views by id, casts each into the matching field of the target, and attaches debouncing click
 * listeners to the back button and the three option rows, all of which forward to onViewClicked;
 * unbind clears the four fields again.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class MyPersonalShowActivity$$ViewBinder<T extends MyPersonalShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the given description when the id is absent, so
    // each of these ids must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that follow too quickly, so a rapid double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ablum, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_photo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_video, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.mSwipeLayout = null;
    target.ivEmpty = null;
    target.tvTitle = null;
  }
}
