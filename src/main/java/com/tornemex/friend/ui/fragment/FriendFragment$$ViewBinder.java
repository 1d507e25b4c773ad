/*
 * Binds R.id.rv to FriendFragment.mRv, failing if the layout lacks that id, and sets the field
 * back to null on unbind.
 */
package com.tornemex.friend.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class FriendFragment$$ViewBinder<T extends FriendFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    }

    @Override public void unbind(T target) {
        target.mRv = null;
    }
}
