/*
 * Connects the project picker's layout to its activity. bind looks up the two lists, the floating
 * header text and its container by ID, casts them into the activity's fields, and routes a
 * debounced click on the back view to onViewClicked with no argument. unbind nulls the four view
 * fields and leaves the back listener attached.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class SelectProjectActivity$$ViewBinder<T extends com.tornemex.friend.ui.activity.SelectProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_left, "field 'lvLeft'");
    target.lvLeft = finder.castView(view, R.id.lv_left, "field 'lvLeft'");
    view = finder.findRequiredView(source, R.id.lv_right, "field 'lvRight'");
    target.lvRight = finder.castView(view, R.id.lv_right, "field 'lvRight'");
    view = finder.findRequiredView(source, R.id.title_layout_catalog, "field 'title'");
    target.title = finder.castView(view, R.id.title_layout_catalog, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    // The back view is looked up only to attach the listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.lvLeft = null;
    target.lvRight = null;
    target.title = null;
    target.titleLayout = null;
  }
}
