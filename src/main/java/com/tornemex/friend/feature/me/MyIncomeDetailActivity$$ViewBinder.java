/*
 * Binds the income screen's title, action text, balance, ViewPager and TabLayout into the
 * activity's fields. It routes clicks on the action text, the back view and the rl_bind_ali view
 * to onViewClicked(View). Each click source gets its own debouncing listener that passes along the
 * clicked view, so the activity can switch on its id. The back and rl_bind_ali views are looked up
 * only to attach listeners, so unbind clears just the five stored fields.
 */
package com.tornemex.friend.feature.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class MyIncomeDetailActivity$$ViewBinder<T extends com.tornemex.friend.feature.me.MyIncomeDetailActivity> implements ButterKnife.ViewBinder<T>{


  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    // tv_sure is the only view here that is both stored in a field and given a click listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The back view is not kept in a field; it is looked up only so its click can be forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bind_ali, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only field references are nulled; listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSure = null;
    target.tvBalance = null;
    target.mViewPager = null;
    target.mTab = null;
  }
}
