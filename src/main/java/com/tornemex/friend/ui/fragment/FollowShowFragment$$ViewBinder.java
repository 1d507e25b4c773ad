/*
 * Binds the fragment's mRv and mSwipeLayout fields to the views with ids rv and swipeLayout, using
 * the finder's required lookup so a missing view fails during bind. unbind later sets both fields
 * back to null.
 */
package com.tornemex.friend.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class FollowShowFragment$$ViewBinder<T extends com.tornemex.friend.ui.fragment.FollowShowFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
        view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
        target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
    }

    /**
     * Clearing both fields lets the fragment's callbacks detect a released view by checking for
     * null.
     */
    @Override public void unbind(T target) {
        target.mRv = null;
        target.mSwipeLayout = null;
    }
}
