/*
 * Connects ContactsActivity to its views. bind stores the tab strip, the pager and the title text
 * on target by their ids, and routes clicks on back through a debouncing listener to the
 * no-argument target.onClick(). unbind clears those three fields; back has no field to clear.
 */
package com.tornemex.friend.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class ContactsActivity$$ViewBinder<T extends ContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
    target.mTab = (TabLayout) finder.castView(view, R.id.tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The handler takes no view, so doClick discards p0 and only calls onClick().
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
    target.mTab = null;
    target.mViewPager = null;
    target.tvTitle = null;
  }
}
