/*
 * Binds AddCardActivity's views by id for ButterKnife. bind looks up each required view in source,
 * stores it in the matching target field, and attaches debouncing click listeners to three views;
 * all of them forward to target.onClick(View). unbind nulls the five stored fields and does not
 * touch the listeners.
 */
package com.tornemex.friend.feature.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class AddCardActivity$$ViewBinder<T extends AddCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so a layout missing any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_select_bank, "field 'tvSelectBank' and method 'onClick'");
    target.tvSelectBank = finder.castView(view, R.id.tv_select_bank, "field 'tvSelectBank'");
    // Clicks on the bank selector go through the same onClick(View) as submit and back; the
    // activity tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_input_bank_no, "field 'tvInputBankNo'");
    target.tvInputBankNo = finder.castView(view, R.id.tv_input_bank_no, "field 'tvInputBankNo'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view gets a click handler but no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.name = null;
    target.tvSelectBank = null;
    target.tvInputBankNo = null;
    target.btnSubmit = null;
  }
}
