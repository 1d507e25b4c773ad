/*
 * Connects CommentNoticeActivity's annotated view fields and its back-button handler to views
 * looked up by id in the source, and clears those fields again on unbind. bind has to run before
 * the activity reads any of these fields.
 */
package com.tornemex.friend.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class CommentNoticeActivity$$ViewBinder<T extends CommentNoticeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source; the quoted text only names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
        view = finder.findRequiredView(source, R.id.text, "field 'mText'");
        target.mText = finder.castView(view, R.id.text, "field 'mText'");
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that come right after another one, so rapid taps
        // on back reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are nulled; the click listener stays attached to the back view.
        target.mTitle = null;
        target.tvEmpty = null;
        target.mRv = null;
        target.mText = null;
    }
}
