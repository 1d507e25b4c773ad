/*
 * Connects RecommendFragment's rvHd and swipeLayout fields to the views with ids rv_hd and
 * swipeLayout, and clears them on unbind.
 */
package com.tornemex.friend.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A missing id makes findRequiredView fail with the quoted field name in its message.
        View view;
        view = finder.findRequiredView(source, R.id.rv_hd, "field 'rvHd'");
        target.rvHd = finder.castView(view, R.id.rv_hd, "field 'rvHd'");
        view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'");
        target.swipeLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling these is what the fragment's rvHd and swipeLayout null checks detect once its
        // view is gone.
        target.rvHd = null;
        target.swipeLayout = null;
    }
}
