/*
 * Connects WhoCanSeeActivity to its layout. bind looks up each view by id in source, casts it into
 * the matching activity field, and gives the clickable views listeners that all forward to the
 * single onViewClicked method. unbind later clears those fields. bind must run before any of the
 * fields are read.
 */
package com.tornemex.friend.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.coorchice.library.SuperTextView;
import com.tornemex.friend.R;
import com.tornemex.friend.view.MyGridView;

public class WhoCanSeeActivity$$ViewBinder<T extends WhoCanSeeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup goes through findRequiredView, which fails with the quoted description when
        // the id is missing from source. A layout lacking any of these ids therefore stops binding
        // at that point instead of leaving a field null.
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = finder.castView(view, R.id.tv_sure, "field 'mTvSubmit'");
        // The confirm button and both option rows share one click path. The debouncing wrapper
        // drops a click that arrives before the previous one has been dispatched, so a fast double
        // tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stv01, "field 'mStv01'");
        target.mStv01 = finder.castView(view, R.id.stv01, "field 'mStv01'");
        view = finder.findRequiredView(source, R.id.ll_01, "field 'll_01' and method 'onViewClicked'");
        target.ll_01 = finder.castView(view, R.id.ll_01, "field 'll_01'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_02, "field 'll_02' and method 'onViewClicked'");
        target.ll_02 = finder.castView(view, R.id.ll_02, "field 'll_02'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stv02, "field 'mStv02'");
        target.mStv02 = finder.castView(view, R.id.stv02, "field 'mStv02'");
        view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
        target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.ll_show, "field 'mLlShow'");
        target.mLlShow = finder.castView(view, R.id.ll_show, "field 'mLlShow'");
        view = finder.findRequiredView(source, R.id.cv_select, "field 'cvSelect'");
        target.cvSelect = finder.castView(view, R.id.cv_select, "field 'cvSelect'");
        view = finder.findRequiredView(source, R.id.gv_image, "field 'gvImage'");
        target.gvImage = finder.castView(view, R.id.gv_image, "field 'gvImage'");
        // The back view is not stored in any field and only gets a listener, so onViewClicked
        // tells it apart solely by its id.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the eleven field references are cleared here. The listeners set in bind stay on the
        // views. The back view needs nothing, because no field holds it.
        target.mTitle = null;
        target.mTvSubmit = null;
        target.mStv01 = null;
        target.ll_01 = null;
        target.ll_02 = null;
        target.mStv02 = null;
        target.mTab = null;
        target.mViewPager = null;
        target.mLlShow = null;
        target.cvSelect = null;
        target.gvImage = null;
    }
}
