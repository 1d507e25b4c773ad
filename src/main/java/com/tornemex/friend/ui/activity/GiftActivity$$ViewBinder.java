/*
 * Attaches GiftActivity's four view fields to its layout and routes clicks on the pay and back
 * views to the activity's onClick(View). Each view is looked up as required and cast to the
 * field's type. unbind clears the four fields and leaves the listeners on the views.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;
import com.tornemex.friend.view.MyGridView;

public class GiftActivity$$ViewBinder<T extends GiftActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance, "field 'mBalance'");
    target.mBalance = finder.castView(view, R.id.balance, "field 'mBalance'");
    view = finder.findRequiredView(source, R.id.pay, "field 'mPay' and method 'onClick'");
    target.mPay = finder.castView(view, R.id.pay, "field 'mPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can tell pay from back by its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.gv_image, "field 'mGvImage'");
    target.mGvImage = finder.castView(view, R.id.gv_image, "field 'mGvImage'");
    // Back has no field to bind, so only its listener is set here, and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBalance = null;
    target.mPay = null;
    target.tvTitle = null;
    target.mGvImage = null;
  }
}
