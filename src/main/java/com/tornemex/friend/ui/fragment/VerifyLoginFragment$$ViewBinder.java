/*
 * Copies each view that the fragment's layout provides into the matching field of a
 * VerifyLoginFragment, and clears those fields again on unbind. bind looks up each id in source
 * through the finder, which throws if the view is absent, and then casts the view to the field's
 * declared type. The fragment runs the binding from onCreateView and the unbinding from
 * onDestroyView.
 */
package com.tornemex.friend.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class VerifyLoginFragment$$ViewBinder<T extends VerifyLoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused for every lookup. The quoted field name passed with each id
   * only labels the error raised when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_login_username_icon, "field 'mIvLoginUsernameIcon'");
    target.mIvLoginUsernameIcon = finder.castView(view, R.id.iv_login_username_icon, "field 'mIvLoginUsernameIcon'");
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'mLlBtn'");
    target.mLlBtn = finder.castView(view, R.id.ll_btn, "field 'mLlBtn'");
    view = finder.findRequiredView(source, R.id.register, "field 'mRegister'");
    target.mRegister = finder.castView(view, R.id.register, "field 'mRegister'");
    // etPhone and etCode are the inputs the fragment reads when it requests a code and when it
    // logs in.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode'");
    target.btnGetcode = finder.castView(view, R.id.btn_getcode, "field 'btnGetcode'");
    view = finder.findRequiredView(source, R.id.uLogiName, "field 'uLogiName'");
    target.uLogiName = finder.castView(view, R.id.uLogiName, "field 'uLogiName'");
    view = finder.findRequiredView(source, R.id.iv_login_pwd_icon, "field 'ivLoginPwdIcon'");
    target.ivLoginPwdIcon = finder.castView(view, R.id.iv_login_pwd_icon, "field 'ivLoginPwdIcon'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.iv_login_pwd_del, "field 'ivLoginPwdDel'");
    target.ivLoginPwdDel = finder.castView(view, R.id.iv_login_pwd_del, "field 'ivLoginPwdDel'");
    view = finder.findRequiredView(source, R.id.uLogiPwd, "field 'uLogiPwd'");
    target.uLogiPwd = finder.castView(view, R.id.uLogiPwd, "field 'uLogiPwd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
  }

  /**
   * Nulls exactly the eleven fields that bind sets, so the fragment holds no views once its view
   * is destroyed; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mIvLoginUsernameIcon = null;
    target.mLlBtn = null;
    target.mRegister = null;
    target.etPhone = null;
    target.btnGetcode = null;
    target.uLogiName = null;
    target.ivLoginPwdIcon = null;
    target.etCode = null;
    target.ivLoginPwdDel = null;
    target.uLogiPwd = null;
    target.btnLogin = null;
  }
}
