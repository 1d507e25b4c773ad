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
 * The custom amount dialog of the income screen: an amount to exchange for diamonds (et_zuan,
 * result in tv_zuan) and an amount to withdraw (et_tixian, result in tv_yuan). A button click
 * calls its listener and closes the dialog.
 */
public class ConfirmDialog extends Dialog {

    public interface OnClickListener {
        void onClick(Dialog dialog, View view);
    }

    public EditText et_zuan;
    public EditText et_tixian;
    public TextView tv_zuan;
    public TextView tv_yuan;
    private Button mPositive;
    private Button mNegative;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("自定义金额");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        root.addView(title);

        et_zuan = new EditText(context);
        tv_zuan = new TextView(context);
        root.addView(row(context, "兑换钻石", et_zuan, "得到", tv_zuan, "钻"));
        et_tixian = new EditText(context);
        tv_yuan = new TextView(context);
        root.addView(row(context, "提现", et_tixian, "到账", tv_yuan, "元"));

        LinearLayout buttons = new LinearLayout(context);
        mNegative = new Button(context);
        buttons.addView(mNegative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mPositive = new Button(context);
        buttons.addView(mPositive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private static LinearLayout row(Context context, String label, EditText input, String resultLabel, TextView result, String unit) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvLabel = new TextView(context);
        tvLabel.setText(label);
        row.addView(tvLabel);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint("金额(元)");
        row.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView tvResultLabel = new TextView(context);
        tvResultLabel.setText(resultLabel);
        row.addView(tvResultLabel);
        result.setText("0");
        row.addView(result);
        TextView tvUnit = new TextView(context);
        tvUnit.setText(unit);
        row.addView(tvUnit);
        return row;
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
                    listener.onClick(ConfirmDialog.this, v);
                }
                dismiss();
            }
        });
    }
}
