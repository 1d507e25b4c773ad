/*
 * Binds a LoginActivity's tab strip, view pager, hide image view and plain hide view by id into
 * the target's fields. unbind nulls all four fields.
 */
package com.tornemex.friend.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.hide_view, "field 'mHideView'");
    target.mHideView = finder.castView(view, R.id.hide_view, "field 'mHideView'");
    // mHide is assigned as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.hide, "field 'mHide'");
    target.mHide = view;
  }

  @Override
  public void unbind(T target) {
    target.mTab = null;
    target.mViewPager = null;
    target.mHideView = null;
    target.mHide = null;
  }
}
