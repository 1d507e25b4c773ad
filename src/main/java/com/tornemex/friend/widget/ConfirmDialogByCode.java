package com.tornemex.friend.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Verifies a phone number with an SMS code: phone field, code field, a "get code" button and the
 * countdown label the caller shows in its place. A button click calls its listener and closes
 * the dialog.
 */
public class ConfirmDialogByCode extends Dialog {

    public interface OnClickListener {
        void onClick(Dialog dialog, View view);
    }

    public EditText et_phone;
    public EditText et_code;
    public TextView tv_getCode;
    public TextView tv_counter;
    private Button mPositive;
    private Button mNegative;

    public ConfirmDialogByCode(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("验证手机号");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        root.addView(title);

        et_phone = new EditText(context);
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        et_phone.setHint("手机号");
        root.addView(et_phone);

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        et_code = new EditText(context);
        et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_code.setHint("验证码");
        codeRow.addView(et_code, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tv_getCode = new TextView(context);
        tv_getCode.setText("获取验证码");
        tv_getCode.setTextColor(Color.rgb(0xF5, 0x9A, 0x00));
        tv_getCode.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        codeRow.addView(tv_getCode);
        tv_counter = new TextView(context);
        tv_counter.setText("60s");
        tv_counter.setTextColor(Color.GRAY);
        tv_counter.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        tv_counter.setVisibility(View.GONE);
        codeRow.addView(tv_counter);
        root.addView(codeRow);

        LinearLayout buttons = new LinearLayout(context);
        mNegative = new Button(context);
        buttons.addView(mNegative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mPositive = new Button(context);
        buttons.addView(mPositive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public void setPositiveButton(String text, OnClickListener listener) {
        bindButton(mPositive, text, listener);
    }

    public void setNegativeButton(String text, OnClickListener listener) {
        bindButton(mNegative, text, listener);
    }

    private void bindButton(Button button, String text, final OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(ConfirmDialogByCode.this, v);
                }
                dismiss();
            }
        });
    }
}
