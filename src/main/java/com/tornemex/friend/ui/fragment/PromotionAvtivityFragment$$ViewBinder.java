/*
 * Connects PromotionAvtivityFragment's two view fields to the views with ids rv and swipeLayout,
 * and clears them again on unbind.
 */
package com.tornemex.friend.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class PromotionAvtivityFragment$$ViewBinder<T extends PromotionAvtivityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A missing id makes findRequiredView fail with the quoted field name in its message.
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
        view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
        target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling these is what the fragment's null checks on mRv and mSwipeLayout detect once its
        // view is gone.
        target.mRv = null;
        target.mSwipeLayout = null;
    }
}
