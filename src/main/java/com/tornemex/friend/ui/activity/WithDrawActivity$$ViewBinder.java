/*
 * Connects WithDrawActivity's layout to its fields and click handler. In bind, each required view
 * is looked up by id in source and cast to its field's type: eight fields in all. The five
 * clickable ids (ll_has_bind, tv_withdraw, back, tv_all, tv_protocol) get debouncing listeners
 * that all call target.onViewClicked, which branches on the view id. unbind nulls the eight fields
 * again.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WithDrawActivity$$ViewBinder<T extends WithDrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The description string goes into the error that
    // findRequiredView or castView raises when an id is missing from source or has the wrong type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.rl_not_bind, "field 'rlNotBind'");
    target.rlNotBind = (RelativeLayout) finder.castView(view, R.id.rl_not_bind, "field 'rlNotBind'");
    view = (View) finder.findRequiredView(source, R.id.tv_ali_account, "field 'tvAliAccount'");
    target.tvAliAccount = (TextView) finder.castView(view, R.id.tv_ali_account, "field 'tvAliAccount'");
    view = (View) finder.findRequiredView(source, R.id.ll_has_bind, "field 'llHasBind' and method 'onViewClicked'");
    target.llHasBind = (LinearLayout) finder.castView(view, R.id.ll_has_bind, "field 'llHasBind'");
    // The listener is attached to the same view just stored in llHasBind.
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = (EditText) finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = (View) finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = (TextView) finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = (View) finder.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = (TextView) finder.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.civ_ali_ava, "field 'civAliAva'");
    target.civAliAva = (CircleImageView) finder.castView(view, R.id.civ_ali_ava, "field 'civAliAva'");
    // back, tv_all and tv_protocol only get a listener and no field, so unbind has nothing of
    // theirs to clear.
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay set on the views themselves.
    target.tvTitle = null;
    target.rlNotBind = null;
    target.tvAliAccount = null;
    target.llHasBind = null;
    target.etMoney = null;
    target.tvIncome = null;
    target.tvWithdraw = null;
    target.civAliAva = null;
  }
}
