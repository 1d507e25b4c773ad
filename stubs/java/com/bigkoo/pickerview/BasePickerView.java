// Replacement for Android-PickerView (no registry serves it): the picker dialog frame (cancel, title, submit over a row of wheels), shared by both pickers.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

abstract class BasePickerView {
    final Context mContext;
    String mTitle = "";
    String mSubmitText = "确定";
    String mCancelText = "取消";
    int mTitleSize = 17;
    int mSubCalSize = 16;
    boolean mOutSideCancelable = true;
    boolean mIsDialog;
    private OnDismissListener mOnDismissListener;

    BasePickerView(Context context) {
        mContext = context;
    }

    /** Adds the wheels to the row. */
    abstract void createPickers(LinearLayout row);

    /** The user confirmed; v is the submit button. */
    abstract void onSubmit(View v);

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * This stub always opens a Dialog, placed at the bottom of the window unless mIsDialog is set;
     * Android-PickerView itself opens a Dialog only in dialog mode and otherwise adds the picker
     * view to the activity's decor view.
     */
    public void show() {
        final Dialog dialog = new Dialog(mContext);
        LinearLayout bar = new LinearLayout(mContext);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(mCancelText, mSubCalSize, 0);
        TextView title = barText(mTitle, mTitleSize, 1);
        TextView submit = barText(mSubmitText, mSubCalSize, 0);
        title.setTextColor(Color.BLACK);
        bar.addView(cancel);
        bar.addView(title);
        bar.addView(submit);
        LinearLayout row = new LinearLayout(mContext);
        createPickers(row);
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(bar);
        content.addView(row);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(BasePickerView.this);
                }
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(mOutSideCancelable);
        Window window = dialog.getWindow();
        if (!mIsDialog) {
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView barText(String text, int size, float weight) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextSize(size);
        tv.setTextColor(Color.parseColor("#0076ff"));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(30, 24, 30, 24);
        tv.setLayoutParams(new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    NumberPicker addPicker(LinearLayout row) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows names (at least one, so an empty column shows a blank) with index selected. */
    static void fill(NumberPicker picker, String[] names, int index, boolean wrap) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.max(0, Math.min(index, names.length - 1)));
        picker.setWrapSelectorWheel(wrap);
    }
}
