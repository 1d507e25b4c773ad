/*
 * Connects the sex-selection screen's fields to its layout views and sends clicks on the skip text
 * and the two option rows to one handler. bind looks up each view by id in source, casts it into
 * the target's field and, for the three clickable views, attaches a debouncing listener that calls
 * target.onViewClicked with the clicked view. unbind clears all five fields so the target stops
 * holding the views.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class SexGuideActivity$$ViewBinder<T extends com.tornemex.friend.ui.activity.SexGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, so the layout must contain all
    // five ids for binding to succeed.
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = finder.castView(view, R.id.tv_skip, "field 'tvSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The icons only get fields and no listener, because taps are handled by the row that encloses
    // each icon.
    view = finder.findRequiredView(source, R.id.iv_male, "field 'ivMale'");
    target.ivMale = finder.castView(view, R.id.iv_male, "field 'ivMale'");
    view = finder.findRequiredView(source, R.id.ll_male, "field 'llMale' and method 'onViewClicked'");
    target.llMale = finder.castView(view, R.id.ll_male, "field 'llMale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_female, "field 'ivFemale'");
    target.ivFemale = finder.castView(view, R.id.iv_female, "field 'ivFemale'");
    view = finder.findRequiredView(source, R.id.ll_female, "field 'llFemale' and method 'onViewClicked'");
    target.llFemale = finder.castView(view, R.id.ll_female, "field 'llFemale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvSkip = null;
    target.ivMale = null;
    target.llMale = null;
    target.ivFemale = null;
    target.llFemale = null;
  }
}
