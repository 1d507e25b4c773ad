/*
 * Attaches the views and click handlers that InteractActivity declares with Bind and OnClick. bind
 * stores four required views in the activity's fields and gives the back and filter areas
 * debounced click listeners. unbind clears the same four fields.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class InteractActivity$$ViewBinder<T extends com.tornemex.friend.ui.activity.InteractActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks the id,
    // so every id used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.iv_filter, "field 'ivFilter'");
    target.ivFilter = finder.castView(view, R.id.iv_filter, "field 'ivFilter'");
    view = finder.findRequiredView(source, R.id.rl_tool_bar, "field 'rlToolBar'");
    target.rlToolBar = finder.castView(view, R.id.rl_tool_bar, "field 'rlToolBar'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
    // Both click targets go to one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_filter, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivFilter = null;
    target.rlToolBar = null;
    target.mViewPager = null;
    target.mTab = null;
  }
}
