package com.tornemex.friend.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class NotificationFragment$$ViewBinder<T extends com.tornemex.friend.ui.fragment.NotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.l1, "field 'mL1' and method 'onClick'");
    target.mL1 = (LinearLayout) finder.castView(view, R.id.l1, "field 'mL1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.l2, "field 'mL2' and method 'onClick'");
    target.mL2 = (LinearLayout) finder.castView(view, R.id.l2, "field 'mL2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.l3, "field 'mL3' and method 'onClick'");
    target.mL3 = (LinearLayout) finder.castView(view, R.id.l3, "field 'mL3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.l4, "field 'mL4' and method 'onClick'");
    target.mL4 = (LinearLayout) finder.castView(view, R.id.l4, "field 'mL4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.l5, "field 'mL5' and method 'onClick'");
    target.mL5 = (LinearLayout) finder.castView(view, R.id.l5, "field 'mL5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_activity, "field 'mIvActivity'");
    target.mIvActivity = (TextView) finder.castView(view, R.id.iv_activity, "field 'mIvActivity'");
    view = finder.findRequiredView(source, R.id.iv_notification, "field 'mIvNotification'");
    target.mIvNotification = (TextView) finder.castView(view, R.id.iv_notification, "field 'mIvNotification'");
    view = finder.findRequiredView(source, R.id.iv_gift, "field 'mIvGift'");
    target.mIvGift = (TextView) finder.castView(view, R.id.iv_gift, "field 'mIvGift'");
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'mIvComment'");
    target.mIvComment = (TextView) finder.castView(view, R.id.iv_comment, "field 'mIvComment'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'mIvLike'");
    target.mIvLike = (TextView) finder.castView(view, R.id.iv_like, "field 'mIvLike'");
    view = finder.findRequiredView(source, R.id.iv_fans, "field 'mIvFans'");
    target.mIvFans = (TextView) finder.castView(view, R.id.iv_fans, "field 'mIvFans'");
    view = finder.findRequiredView(source, R.id.l6, "field 'mL6' and method 'onClick'");
    target.mL6 = (LinearLayout) finder.castView(view, R.id.l6, "field 'mL6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mL1 = null;
    target.mL2 = null;
    target.mL3 = null;
    target.mL4 = null;
    target.mL5 = null;
    target.mIvActivity = null;
    target.mIvNotification = null;
    target.mIvGift = null;
    target.mIvComment = null;
    target.mIvLike = null;
    target.mIvFans = null;
    target.mL6 = null;
  }
}
