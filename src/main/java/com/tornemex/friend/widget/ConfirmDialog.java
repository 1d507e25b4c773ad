/*
 * Builds two rows in code on the FormDialog frame, each a label, a numeric amount field, a result
 * label, a result text starting at "0" and a unit; the fields are public so the caller can read
 * the input and write the results.
 */
package com.tornemex.friend.widget;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The custom amount dialog of the income screen: an amount to exchange for diamonds (et_zuan,
 * result in tv_zuan) and an amount to withdraw (et_tixian, result in tv_yuan).
 */
public class ConfirmDialog extends FormDialog {

    public EditText et_zuan;
    public EditText et_tixian;
    public TextView tv_zuan;
    public TextView tv_yuan;

    public ConfirmDialog(Context context) {
        super(context, "自定义金额");
        et_zuan = new EditText(context);
        tv_zuan = new TextView(context);
        // addRow inserts above the buttons, so rows appear in call order: the diamond row, then
        // the withdrawal row.
        addRow(row(context, "兑换钻石", et_zuan, "得到", tv_zuan, "钻"));
        et_tixian = new EditText(context);
        tv_yuan = new TextView(context);
        addRow(row(context, "提现", et_tixian, "到账", tv_yuan, "元"));
    }

    /**
     * Shared by both rows; the input gets weight 1 on zero width so it takes the space the fixed
     * labels leave. The number input type accepts digits only, with no decimal point.
     */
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
}
