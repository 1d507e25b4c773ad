/*
 * Connects InterestSelectActivity's four view fields to the inflated layout and sends clicks on
 * the save and skip views to its onViewClicked, which tells them apart by view id. bind must run
 * before any of those fields are read, and unbind clears them so the views are no longer
 * referenced.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;
import com.tornemex.friend.widget.ExpandGridView;

public class InterestSelectActivity$$ViewBinder<T extends InterestSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so the layout must contain
    // all four ids.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    // The debouncing listener collapses rapid repeated taps into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = finder.castView(view, R.id.tv_skip, "field 'tvSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_item, "field 'gvItem'");
    target.gvItem = finder.castView(view, R.id.gv_item, "field 'gvItem'");
    view = finder.findRequiredView(source, R.id.gv_subitem, "field 'gvSubitem'");
    target.gvSubitem = finder.castView(view, R.id.gv_subitem, "field 'gvSubitem'");
  }

  @Override public void unbind(T target) {
    target.tvSave = null;
    target.tvSkip = null;
    target.gvItem = null;
    target.gvSubitem = null;
  }
}
