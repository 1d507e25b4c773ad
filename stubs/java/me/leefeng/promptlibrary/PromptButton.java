// Replacement for PromptDialog (no registry serves it): one button of an action sheet.
package me.leefeng.promptlibrary;

import android.graphics.Color;

public class PromptButton {
    final String mText;
    final PromptButtonListener mListener;
    int mTextColor = Color.BLACK;

    public PromptButton(String text, PromptButtonListener listener) {
        mText = text;
        mListener = listener;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
