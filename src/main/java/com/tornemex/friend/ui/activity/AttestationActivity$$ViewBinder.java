/*
 * Connects AttestationActivity's layout to its fields. bind looks up each view by id, casts it
 * into the matching field and routes clicks on the back view to onViewClicked. unbind clears the
 * four fields again.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AttestationActivity$$ViewBinder<T extends AttestationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every listed
    // view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_1, "field 'mIv1'");
    target.mIv1 = finder.castView(view, R.id.iv_1, "field 'mIv1'");
    view = finder.findRequiredView(source, R.id.iv_2, "field 'mIv2'");
    target.mIv2 = finder.castView(view, R.id.iv_2, "field 'mIv2'");
    view = finder.findRequiredView(source, R.id.iv_3, "field 'mIv3'");
    target.mIv3 = finder.castView(view, R.id.iv_3, "field 'mIv3'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeat clicks, so onViewClicked runs once per burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Only the fields are cleared; the listener set on the back view is left in place.
   */
  @Override public void unbind(T target) {
    target.mIv1 = null;
    target.mIv2 = null;
    target.mIv3 = null;
    target.tvTitle = null;
  }
}
