/*
 * Connects InteractFragment's fields and click handling to its inflated layout. bind looks up each
 * id in the source through the Finder, casts the view to the field's type and stores it on the
 * target. Six clickable views, including location, send their clicks to the target's single
 * onViewClicked, which switches on the view id. unbind clears the seven view fields again.
 */
package com.tornemex.friend.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class InteractFragment$$ViewBinder<T extends InteractFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field from the description string when
        // the id is absent, so every id here must exist in the bound layout.
        view = finder.findRequiredView(source, R.id.tab, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
        target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
        view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        // statusBar is declared as a plain View, so it is stored without a cast.
        target.statusBar = view;
        view = finder.findRequiredView(source, R.id.location, "field 'location' and method 'onViewClicked'");
        target.location = finder.castView(view, R.id.location, "field 'location'");
        // DebouncingOnClickListener drops clicks that arrive before the previous click has
        // finished being handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
        target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
        // These five views have no field; only their click listener is attached, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll_video_chat, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_show, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_video, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_activity, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bid, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Listeners attached in bind stay on the views; only the field references are set to null.
        target.tabLayout = null;
        target.appbar = null;
        target.statusBar = null;
        target.location = null;
        target.viewPager = null;
        target.tvLocation = null;
        target.llHeader = null;
    }
}
