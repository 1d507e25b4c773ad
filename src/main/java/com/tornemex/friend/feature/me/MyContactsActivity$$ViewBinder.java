/*
 * Binds MyContactsActivity's tab strip, pager and title into its fields by id, casting each to its
 * declared type. Clicks on the back view go to target.onClick through a debouncing listener.
 */
package com.tornemex.friend.feature.me;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class MyContactsActivity$$ViewBinder<T extends MyContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
    target.mTab = (TabLayout) finder.castView(view, R.id.tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The back view is looked up only to attach the listener, so no field holds it.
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
    // unbind nulls the three view fields; the back view keeps its click listener.
    target.mTab = null;
    target.mViewPager = null;
    target.tvTitle = null;
  }
}
