/*
 * Binds SubClassifyFragment's three views and releases them. bind finds R.id.lv_left,
 * R.id.ll_empty and R.id.lv_right in source as required views and casts them to ListView,
 * LinearLayout and RecyclerView. unbind nulls all three, so code that runs later must check them
 * for null.
 */
package com.tornemex.friend.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class SubClassifyFragment$$ViewBinder<T extends SubClassifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_left, "field 'lvLeft'");
    target.lvLeft = (ListView) finder.castView(view, R.id.lv_left, "field 'lvLeft'");
    view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = (View) finder.findRequiredView(source, R.id.lv_right, "field 'lvRight'");
    target.lvRight = (RecyclerView) finder.castView(view, R.id.lv_right, "field 'lvRight'");
  }

  @Override
  public void unbind(T target) {
    target.lvLeft = null;
    target.llEmpty = null;
    target.lvRight = null;
  }
}
