/*
 * Connects the private-chat request screen's list and title to the activity's fields and sends
 * taps on the back view to onClick, through ButterKnife's debouncing listener. unbind clears only
 * the two fields. The back view gets a listener but no field.
 */
package com.tornemex.friend.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class ApplyPrivateChatActivity$$ViewBinder<T extends ApplyPrivateChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.<RecyclerView>castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRv = null;
    target.tvTitle = null;
  }
}
