/*
 * Connects a GodRecommendFragment's tab strip and pager fields to its layout by id and casts each
 * one; a missing id makes ButterKnife's findRequiredView throw. unbind sets both fields back to
 * null after the view is destroyed, so the fragment holds no stale view references.
 */
package com.tornemex.friend.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class GodRecommendFragment$$ViewBinder<T extends GodRecommendFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tab, "field 'mTab'");
        target.mTab = (TabLayout) finder.castView(view, R.id.tab, "field 'mTab'");
        view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.mTab = null;
        target.mViewPager = null;
    }
}
