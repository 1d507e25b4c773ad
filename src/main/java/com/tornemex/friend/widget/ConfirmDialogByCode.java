/*
 * Builds a phone field and a code row on the FormDialog frame and exposes all four views as public
 * fields; it sends no code and runs no countdown itself, so the caller wires tv_getCode and
 * switches between it and tv_counter.
 */
package com.tornemex.friend.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Verifies a phone number with an SMS code: phone field, code field, a "get code" button and the
 * countdown label the caller shows in its place.
 */
public class ConfirmDialogByCode extends FormDialog {

    public EditText et_phone;
    public EditText et_code;
    public TextView tv_getCode;
    public TextView tv_counter;

    public ConfirmDialogByCode(Context context) {
        super(context, "验证手机号");
        et_phone = new EditText(context);
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        et_phone.setHint("手机号");
        addRow(et_phone);

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        et_code = new EditText(context);
        et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_code.setHint("验证码");
        // Weight 1 on zero width lets the code field fill what the two labels leave.
        codeRow.addView(et_code, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tv_getCode = new TextView(context);
        tv_getCode.setText("获取验证码");
        tv_getCode.setTextColor(Color.rgb(0xF5, 0x9A, 0x00));
        // mPad is the frame's 16dp padding; half of it pads each tappable label.
        tv_getCode.setPadding(mPad / 2, mPad / 2, mPad / 2, mPad / 2);
        codeRow.addView(tv_getCode);
        tv_counter = new TextView(context);
        tv_counter.setText("60s");
        tv_counter.setTextColor(Color.GRAY);
        tv_counter.setPadding(mPad / 2, mPad / 2, mPad / 2, mPad / 2);
        // Starts hidden beside tv_getCode; its "60s" text is only a starting label.
        tv_counter.setVisibility(View.GONE);
        codeRow.addView(tv_counter);
        addRow(codeRow);
    }
}
