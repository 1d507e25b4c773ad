/*
 * Builds a vertical white panel in code: the title first and the button bar last, with subclass
 * rows inserted between them through addRow. Setting a button gives it its text and a click
 * handler that calls the listener with this dialog and then dismisses; a button never set has no
 * text and no handler.
 */
package com.tornemex.friend.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The frame of the app's form dialogs: a title over the rows a subclass adds, and two buttons. A
 * button click calls its listener and closes the dialog.
 */
public abstract class FormDialog extends Dialog {

    public interface OnClickListener {
        void onClick(Dialog dialog, View view);
    }

    protected final int mPad;
    private final LinearLayout mRoot;
    private final Button mPositive;
    private final Button mNegative;

    protected FormDialog(Context context, String title) {
        super(context);
        // Must come before setContentView, which follows at the end of the constructor; the title
        // is drawn as the first row instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels, also read by subclasses for their own padding.
        mPad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setPadding(mPad, mPad, mPad, mPad);
        mRoot.setBackgroundColor(Color.WHITE);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        mRoot.addView(tvTitle);

        LinearLayout buttons = new LinearLayout(context);
        mNegative = new Button(context);
        buttons.addView(mNegative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mPositive = new Button(context);
        buttons.addView(mPositive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mRoot.addView(buttons);
        setContentView(mRoot);
    }

    /**
     * Adds a row above the buttons.
     */
    protected void addRow(View row) {
        // Index childCount - 1 is the button bar's place, so each new row goes just above it and
        // below earlier rows.
        mRoot.addView(row, mRoot.getChildCount() - 1);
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
                    listener.onClick(FormDialog.this, v);
                }
                // Dismisses after the listener, even when none is set, so a click always closes
                // the dialog.
                dismiss();
            }
        });
    }
}
