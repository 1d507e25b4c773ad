/*
 * Wires the register screen's views into RegisterActivity for ButterKnife: bind looks up each view
 * by id, stores it in the matching field and attaches click handlers, and unbind clears those
 * fields again. Click handlers go to onClick(View), except the verify view, which goes to the
 * no-argument onClick.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call fails with the quoted description when the id is missing from
        // the layout, so a renamed id breaks binding at once rather than leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.userName, "field 'mUserName'");
        target.mUserName = (EditText) finder.castView(view, R.id.userName, "field 'mUserName'");
        view = (View) finder.findRequiredView(source, R.id.password, "field 'mPassword'");
        target.mPassword = (EditText) finder.castView(view, R.id.password, "field 'mPassword'");
        view = (View) finder.findRequiredView(source, R.id.et_login_pwd, "field 'etCode'");
        target.etCode = (EditText) finder.castView(view, R.id.et_login_pwd, "field 'etCode'");
        view = (View) finder.findRequiredView(source, R.id.next, "field 'mNext'");
        target.mNext = (TextView) finder.castView(view, R.id.next, "field 'mNext'");
        view = (View) finder.findRequiredView(source, R.id.ll_btn, "field 'mLlBtn' and method 'onClick'");
        target.mLlBtn = (LinearLayout) finder.castView(view, R.id.ll_btn, "field 'mLlBtn'");
        // DebouncingOnClickListener ignores clicks that arrive right after an earlier one, so a
        // fast double tap on the submit area sends one registration request, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.verify, "field 'mVerify' and method 'onClick'");
        target.mVerify = (TextView) finder.castView(view, R.id.verify, "field 'mVerify'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The verify view uses the no-argument onClick overload, which starts the
                // countdown and requests a code; it never passes through the id switch in
                // onClick(View).
                target.onClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.eye, "field 'mEye' and method 'onClick'");
        target.mEye = (ImageView) finder.castView(view, R.id.eye, "field 'mEye'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.view_hide, "field 'mViewHide'");
        target.mViewHide = (ImageView) finder.castView(view, R.id.view_hide, "field 'mViewHide'");
        view = (View) finder.findRequiredView(source, R.id.ll_hide, "field 'mLlHide'");
        // The field is typed as a plain View, so no cast is needed.
        target.mLlHide = view;
        // The login and protocol views get listeners only and no fields, so unbind has nothing to
        // clear for them.
        view = (View) finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; listeners already set on the views are left in place.
        target.mUserName = null;
        target.mPassword = null;
        target.etCode = null;
        target.mNext = null;
        target.mLlBtn = null;
        target.mVerify = null;
        target.mEye = null;
        target.mViewHide = null;
        target.mLlHide = null;
    }
}
