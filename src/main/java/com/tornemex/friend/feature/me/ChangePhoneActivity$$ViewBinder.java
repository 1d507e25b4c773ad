/*
 * Binds the change-phone screen's views into the activity's fields and sends clicks on the
 * get-code text, the submit button and the back view to the activity's onClick(View). bind looks
 * up each id as a required view, casts it into its field, and attaches a debouncing click listener
 * where a handler is declared. unbind later clears the seven stored references. The back view only
 * gets a listener and is never stored, so unbind has nothing to clear for it.
 */
package com.tornemex.friend.feature.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class ChangePhoneActivity$$ViewBinder<T extends com.tornemex.friend.feature.me.ChangePhoneActivity> implements ButterKnife.ViewBinder<T>{


  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_getCode, "field 'tvGetCode'");
    // Each listener passes the clicked view itself, so the single onClick can tell the three
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_identifying_code, "field 'etIdentifyingCode'");
    target.etIdentifyingCode = finder.castView(view, R.id.et_identifying_code, "field 'etIdentifyingCode'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_counter, "field 'tvCounter'");
    target.tvCounter = finder.castView(view, R.id.tv_counter, "field 'tvCounter'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.etPhone = null;
    target.tvGetCode = null;
    target.etIdentifyingCode = null;
    target.btnSubmit = null;
    target.tvCounter = null;
    target.tvTitle = null;
  }
}
