/*
 * Assigns the layout's RecyclerView with id rv to CommentFragment.mRv on bind, failing then if it
 * is absent, and clears the field again on unbind.
 */
package com.tornemex.friend.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    }

    @Override
    public void unbind(T target) {
        target.mRv = null;
    }
}
