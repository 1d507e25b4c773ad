/*
 * Connects LebiActivity to its layout. bind looks up each required view in source by id, casts it
 * to the type of the matching field on the target, and stores it. It then attaches click listeners
 * to the back, Alipay and WeChat rows, and each listener forwards the clicked view to
 * onViewClicked. unbind clears the stored fields. The quoted description strings are used in the
 * error that is reported when a required id is missing from the layout.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class LebiActivity$$ViewBinder<T extends LebiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each find-then-cast pair checks the view against the field's declared type: TextView,
    // ImageView or RecyclerView.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_lebi, "field 'tvLebi'");
    target.tvLebi = finder.castView(view, R.id.tv_lebi, "field 'tvLebi'");
    view = finder.findRequiredView(source, R.id.iv_ali, "field 'ivAli'");
    target.ivAli = finder.castView(view, R.id.iv_ali, "field 'ivAli'");
    view = finder.findRequiredView(source, R.id.iv_wx, "field 'ivWx'");
    target.ivWx = finder.castView(view, R.id.iv_wx, "field 'ivWx'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    // The back and pay rows are not kept in fields; they only get listeners, and all three share
    // one handler that switches on the view id.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The debouncing listener drops quick repeat taps, so one tap does not trigger onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_ali, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_wx, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five view fields are cleared; the click listeners stay attached to their views.
    target.tvTitle = null;
    target.tvLebi = null;
    target.ivAli = null;
    target.ivWx = null;
    target.mRv = null;
  }
}
