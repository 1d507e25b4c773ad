/*
 * Connects the photo-audit screen's layout to AddVImgActivity. bind looks up six views by id,
 * stores each in its matching field and gives each a click listener that forwards to
 * onViewClicked. unbind nulls all six fields again. Because unbind clears ivSubmit, code that may
 * still run after the activity is destroyed, such as its upload callback, must check that field
 * for null.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class AddVImgActivity$$ViewBinder<T extends AddVImgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout.
    // castView fails when the view's class does not match the field's type.
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = finder.castView(view, R.id.tv_skip, "field 'tvSkip'");
    // All six listeners call the same onViewClicked, which tells the views apart by id. The
    // debouncing base class filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_item1, "field 'ivItem1' and method 'onViewClicked'");
    target.ivItem1 = finder.castView(view, R.id.iv_item1, "field 'ivItem1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_item2, "field 'ivItem2' and method 'onViewClicked'");
    target.ivItem2 = finder.castView(view, R.id.iv_item2, "field 'ivItem2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_item3, "field 'ivItem3' and method 'onViewClicked'");
    target.ivItem3 = finder.castView(view, R.id.iv_item3, "field 'ivItem3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_submit, "field 'ivSubmit' and method 'onViewClicked'");
    target.ivSubmit = finder.castView(view, R.id.iv_submit, "field 'ivSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared, and the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvSkip = null;
    target.ivItem1 = null;
    target.ivItem2 = null;
    target.ivItem3 = null;
    target.ivSubmit = null;
    target.btnBack = null;
  }
}
