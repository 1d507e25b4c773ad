/*
 * Binds FindFragment's tab strip and pager fields to the required views with ids tab and
 * viewPager, casting each one to its field's type. unbind sets both back to null after the view is
 * destroyed.
 */
package com.tornemex.friend.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mTab = null;
    target.mViewPager = null;
  }
}
