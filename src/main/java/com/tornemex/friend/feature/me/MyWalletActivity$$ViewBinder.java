/*
 * Connects MyWalletActivity's layout to its fields and its click handler. bind looks up nine views
 * by id and stores them in the activity's fields. It also attaches listeners to seven views, and
 * each listener forwards to the one onClick, which then switches on the view id. unbind clears the
 * same nine fields. Every lookup is required, so binding fails when an id is absent from the
 * source.
 */
package com.tornemex.friend.feature.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;
import com.tornemex.friend.view.MyGridView;

/**
 * The type bound T lets this binder write the package-private fields of MyWalletActivity, or of a
 * subclass, directly.
 */
public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps: findRequiredView fails on a missing id, and castView
        // converts the found View to the field's declared type. The description string is used in
        // their error messages.
        view = finder.findRequiredView(source, R.id.iv_ali, "field 'ivAli'");
        target.ivAli = finder.castView(view, R.id.iv_ali, "field 'ivAli'");
        view = finder.findRequiredView(source, R.id.iv_wx, "field 'ivWx'");
        target.ivWx = finder.castView(view, R.id.iv_wx, "field 'ivWx'");
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
        target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
        view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
        target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
        view = finder.findRequiredView(source, R.id.tv_lebi, "field 'tvLebi'");
        target.tvLebi = finder.castView(view, R.id.tv_lebi, "field 'tvLebi'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // tv_sure is both kept as a field and made clickable, so one lookup serves both uses, and
        // the description names both.
        view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
        // The listener hands the tapped view itself to onClick, so the activity can tell which of
        // the seven views was pressed by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gv_product, "field 'gvProduct'");
        target.gvProduct = finder.castView(view, R.id.gv_product, "field 'gvProduct'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        // The views from here on are only clickable and have no field, so they get a listener but
        // leave nothing to clear in unbind.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_ali, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_lebi_detail, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_income_detail, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_wx, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the nine fields are reset here; the click listeners set in bind are not removed.
        target.ivAli = null;
        target.ivWx = null;
        target.tvBalance = null;
        target.tvIncome = null;
        target.tvLebi = null;
        target.tvTitle = null;
        target.tvSure = null;
        target.gvProduct = null;
        target.scrollView = null;
    }
}
