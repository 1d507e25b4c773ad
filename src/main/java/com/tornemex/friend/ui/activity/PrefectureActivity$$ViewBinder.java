/*
 * Binds PrefectureActivity's views by id. bind finds the title, pager, comment box and tab views
 * in the given source, casts them into the activity's fields, and attaches a debounced listener to
 * the back view. unbind clears the four view fields and leaves the listener on the view.
 */
package com.tornemex.friend.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class PrefectureActivity$$ViewBinder<T extends PrefectureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mShowTypeName'");
    target.mShowTypeName = finder.castView(view, R.id.tv_title, "field 'mShowTypeName'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
    view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view is passed on so that PrefectureActivity.onClick can branch on its id.
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mShowTypeName = null;
    target.mViewPager = null;
    target.mText = null;
    target.mTab = null;
  }
}
