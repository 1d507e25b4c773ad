/*
 * Connects JobGuideActivity's skip view, two option layouts and their icons to the inflated
 * layout, and sends clicks on the skip view and both layouts to onViewClicked, which switches on
 * the view id. Only the layouts take clicks; the two image views are bound just so their icons can
 * be swapped.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class JobGuideActivity$$ViewBinder<T extends JobGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing, so the layout must define all five ids.
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = finder.castView(view, R.id.tv_skip, "field 'tvSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_student, "field 'ivStudent'");
    target.ivStudent = finder.castView(view, R.id.iv_student, "field 'ivStudent'");
    view = finder.findRequiredView(source, R.id.ll_student, "field 'llStudent' and method 'onViewClicked'");
    target.llStudent = finder.castView(view, R.id.ll_student, "field 'llStudent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_job, "field 'ivJob'");
    target.ivJob = finder.castView(view, R.id.iv_job, "field 'ivJob'");
    view = finder.findRequiredView(source, R.id.ll_job, "field 'llJob' and method 'onViewClicked'");
    target.llJob = finder.castView(view, R.id.ll_job, "field 'llJob'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every bound field; JobGuideActivity reaches this through ButterKnife.unbind in
   * onDestroy.
   */
  @Override public void unbind(T target) {
    target.tvSkip = null;
    target.ivStudent = null;
    target.llStudent = null;
    target.ivJob = null;
    target.llJob = null;
  }
}
