/*
 * Connects a GoddessFragment's list and swipe-refresh container fields to its layout by id and
 * casts each one; ButterKnife's findRequiredView throws if an id is missing. unbind sets both
 * fields back to null so that later network callbacks find no views.
 */
package com.tornemex.friend.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class GoddessFragment$$ViewBinder<T extends GoddessFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = (RecyclerView) finder.castView(view, R.id.rv, "field 'mRv'");
        view = (View) finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
        target.mSwipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mRv = null;
        target.mSwipeLayout = null;
    }
}
