/*
 * Attaches the login screen's seven view fields to the views with the matching ids inside a
 * source, and detaches them again. bind looks up each id with findRequiredView, then casts the
 * result to the field's type with castView. The quoted field name is passed so that a lookup
 * failure can name the field. unbind sets the same seven fields to null.
 */
package com.tornemex.friend.ui.fragment;

import android.view.View;

import com.tornemex.friend.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails at bind time rather than
   * leaving a field null.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userName, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.userName, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.look_pwd, "field 'mLookPwd'");
    target.mLookPwd = finder.castView(view, R.id.look_pwd, "field 'mLookPwd'");
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'mLlBtn'");
    target.mLlBtn = finder.castView(view, R.id.ll_btn, "field 'mLlBtn'");
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd'");
    target.mTvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister'");
    target.mTvRegister = finder.castView(view, R.id.tv_register, "field 'mTvRegister'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
  }

  /**
   * After this runs, any listener on the fragment that touches these fields sees null.
   */
  @Override public void unbind(T target) {
    target.mUserName = null;
    target.mPassword = null;
    target.mLookPwd = null;
    target.mLlBtn = null;
    target.mTvForgetPwd = null;
    target.mTvRegister = null;
    target.mTvLogin = null;
  }
}
