/*
 * Connects a BindAliActivity instance to its inflated views. bind looks up each required view by
 * resource id through the Finder, casts it and stores it in one of four widget fields. It also
 * attaches debounced click listeners to the back, unbind and bind-row views, and all three call
 * the target's onViewClicked. unbind clears only the four stored fields and leaves the listeners
 * on the views. Each lookup carries a description string that names the field or method the view
 * serves.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class BindAliActivity$$ViewBinder<T extends com.tornemex.friend.ui.activity.BindAliActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_ali_account, "field 'tvAliAccount'");
    target.tvAliAccount = finder.castView(view, R.id.tv_ali_account, "field 'tvAliAccount'");
    view = finder.findRequiredView(source, R.id.ll_has_bind, "field 'llHasBind'");
    target.llHasBind = finder.castView(view, R.id.ll_has_bind, "field 'llHasBind'");
    view = finder.findRequiredView(source, R.id.ll_not_bind, "field 'llNotBind'");
    target.llNotBind = finder.castView(view, R.id.ll_not_bind, "field 'llNotBind'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // ButterKnife's debouncing drops a rapid repeat tap. Each of the three listeners passes on the
    // clicked view, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unbind, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bind_ali, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvAliAccount = null;
    target.llHasBind = null;
    target.llNotBind = null;
  }
}
