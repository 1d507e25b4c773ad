/*
 * Binds StartGuideActivity's text view and sends skip and next clicks to onViewClicked, which
 * picks the next screen by view id. No field holds either button, so unbind clears only tvText.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class StartGuideActivity$$ViewBinder<T extends com.tornemex.friend.ui.activity.StartGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Next passes its own view so that the handler can tell it from skip.
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvText = null;
  }
}
