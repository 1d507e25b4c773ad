/*
 * Connects the search screen's layout to its activity. bind finds each required view in the
 * source, casts it and stores it in the matching activity field. It then gives the four clickable
 * rows debounced listeners that all forward the clicked view to onViewClicked, which tells them
 * apart by ID. unbind clears the three view fields but leaves the click listeners attached.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class SearchClassifyActivity$$ViewBinder<T extends com.tornemex.friend.ui.activity.SearchClassifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the ID, so each of
    // these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.ll_cancel, "method 'onViewClicked'");
    // The debouncing listener filters rapid repeat clicks, so a quick double tap on a search row
    // does not start two requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_nickname, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_project, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.recyclerView = null;
    target.llEmpty = null;
  }
}
