/*
 * Connects the views of an AppointHerActivity to its fields and to its single click handler. bind
 * looks up each view by id in source through the finder and stores it in the matching field of
 * target. For the tappable ids it also attaches a DebouncingOnClickListener that forwards the
 * click to target.onViewClicked, which then dispatches by view id. unbind clears the fourteen
 * fields again, so the activity may read them only between the two calls.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;
import com.tornemex.friend.view.MyGridView;

public class AppointHerActivity$$ViewBinder<T extends com.tornemex.friend.ui.activity.AppointHerActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is needed only long enough to
        // store it or give it a listener.
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.gv_skill, "field 'gvSkill'");
        target.gvSkill = finder.castView(view, R.id.gv_skill, "field 'gvSkill'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        // The description names both a field and a method because this view is stored in tvTwoHour
        // and also gets a click listener.
        view = finder.findRequiredView(source, R.id.tv_two_hour, "field 'tvTwoHour' and method 'onViewClicked'");
        target.tvTwoHour = finder.castView(view, R.id.tv_two_hour, "field 'tvTwoHour'");
        // Each listener passes the clicked view itself, so onViewClicked can tell the buttons
        // apart by getId. The debouncing base class drops extra clicks that arrive in the same
        // burst, which keeps a double tap from running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_four_hour, "field 'tvFourHour' and method 'onViewClicked'");
        target.tvFourHour = finder.castView(view, R.id.tv_four_hour, "field 'tvFourHour'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_six_hour, "field 'tvSixHour' and method 'onViewClicked'");
        target.tvSixHour = finder.castView(view, R.id.tv_six_hour, "field 'tvSixHour'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_self_hour, "field 'etSelfHour'");
        target.etSelfHour = finder.castView(view, R.id.et_self_hour, "field 'etSelfHour'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
        target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
        target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
        // tvPay is stored as a field as well as wired for clicks, because the activity disables
        // and re-enables it around the Alipay flow.
        view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_balance, "field 'ivBalance'");
        target.ivBalance = finder.castView(view, R.id.iv_balance, "field 'ivBalance'");
        view = finder.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay'");
        target.ivAlipay = finder.castView(view, R.id.iv_alipay, "field 'ivAlipay'");
        // back, rl_time, rl_location, ll_qiaobao and ll_alipay are looked up only to attach the
        // listener, so no field of the target holds them.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_location, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_qiaobao, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_alipay, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are set to null; the listeners stay on the views. After this call, any code
     * that reads these fields gets null.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.gvSkill = null;
        target.tvTime = null;
        target.tvTwoHour = null;
        target.tvFourHour = null;
        target.tvSixHour = null;
        target.etSelfHour = null;
        target.tvLocation = null;
        target.tvBalance = null;
        target.tvMoney = null;
        target.tvUnit = null;
        target.tvPay = null;
        target.ivBalance = null;
        target.ivAlipay = null;
    }
}
