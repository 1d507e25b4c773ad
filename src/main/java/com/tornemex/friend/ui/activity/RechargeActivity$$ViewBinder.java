/*
 * Wires a RechargeActivity's views and click handling. bind looks up each required view by id in
 * source, casts it into the matching field of target, and attaches debounced click listeners that
 * all call target.onViewClicked. unbind clears those same fields. bind must run before the
 * activity reads any of its view fields. After unbind those fields are null, while the listeners
 * set on the views stay in place.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

/**
 * The type parameter lets the same binder fill the fields of RechargeActivity or any subclass of
 * it.
 */
public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each lookup names the field or method that needs the view, so a missing
   * view can be reported by name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_ali, "field 'ivAli'");
    target.ivAli = finder.castView(view, R.id.iv_ali, "field 'ivAli'");
    view = finder.findRequiredView(source, R.id.iv_wx, "field 'ivWx'");
    target.ivWx = finder.castView(view, R.id.iv_wx, "field 'ivWx'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    // pay_now is both stored in a field and given a listener, so one lookup serves both, and its
    // text names both uses.
    view = finder.findRequiredView(source, R.id.pay_now, "field 'payNow' and method 'onViewClicked'");
    target.payNow = finder.castView(view, R.id.pay_now, "field 'payNow'");
    // Debouncing drops a quick repeat tap, so a double tap on pay does not reach onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_diamond, "field 'tvDiamond'");
    target.tvDiamond = finder.castView(view, R.id.tv_diamond, "field 'tvDiamond'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // back, pay_ali and pay_wx get listeners only, with no fields. All of them go to the one
    // onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_ali, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_wx, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the eight bound fields are cleared here.
   */
  @Override public void unbind(T target) {
    target.ivAli = null;
    target.ivWx = null;
    target.title = null;
    target.payNow = null;
    target.tvName = null;
    target.tvMoney = null;
    target.tvDiamond = null;
    target.tvType = null;
  }
}
