/*
 * Connects ClassifyFragment to its inflated layout. bind finds the tab strip and the pager by id,
 * casts them into the target's fields and sends clicks on the search row to onViewClicked. unbind
 * clears the two view fields so the fragment stops holding views that are gone.
 */
package com.tornemex.friend.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class ClassifyFragment$$ViewBinder<T extends ClassifyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted description if the id is absent from the layout,
        // so a missing view fails at bind time instead of later.
        view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
        target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeat clicks, so one tap starts one search screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTab = null;
        target.mViewPager = null;
    }
}
