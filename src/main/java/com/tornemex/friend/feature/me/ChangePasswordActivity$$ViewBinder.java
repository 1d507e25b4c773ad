/*
 * Binds ChangePasswordActivity's layout to its fields. bind finds each required view by id in the
 * source and casts it into its field. It sends clicks from the get-code text, the eye icon, the
 * back button and the submit button through debouncing listeners to the activity's one onClick,
 * which switches on the view id. The countdown text, phone, code and password inputs and the title
 * are bound as fields only. unbind clears all seven view fields but leaves the listeners on the
 * views.
 */
package com.tornemex.friend.feature.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // The view is stored in tvGetCode and also given a listener. The debounce drops a rapid second
    // tap, so one tap starts one countdown.
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_getCode, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_identifying_code, "field 'etIdentifyingCode'");
    target.etIdentifyingCode = finder.castView(view, R.id.et_identifying_code, "field 'etIdentifyingCode'");
    view = finder.findRequiredView(source, R.id.et_psd, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.et_psd, "field 'mPassword'");
    // The eye icon is kept as a field so the activity can swap its drawable when visibility is
    // toggled.
    view = finder.findRequiredView(source, R.id.eye, "field 'mEye' and method 'onClick'");
    target.mEye = finder.castView(view, R.id.eye, "field 'mEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_counter, "field 'tvCounter'");
    target.tvCounter = finder.castView(view, R.id.tv_counter, "field 'tvCounter'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // back and btn_submit are looked up only for their click routes and have no field.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The activity's countdown handler checks tvCounter and tvGetCode for null, so clearing them
    // here makes it skip ticks after unbinding.
    target.tvPhone = null;
    target.tvGetCode = null;
    target.etIdentifyingCode = null;
    target.mPassword = null;
    target.mEye = null;
    target.tvCounter = null;
    target.tvTitle = null;
  }
}
