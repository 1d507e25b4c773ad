package com.tornemex.friend.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message dialog with an optional title ("温馨提示"), one line per message and two buttons. A
 * button click calls its listener (if any) and closes the dialog.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private Context mContext;
        private String[] mMessages = new String[0];
        private boolean mShowTitle = true;
        private boolean mCancelable = true;
        private int mPrimaryTextColor = Color.BLACK;
        private String mNegativeText;
        private String mPositiveText;
        private View.OnClickListener mNegativeListener;
        private View.OnClickListener mPositiveListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessages(String[] messages) {
            mMessages = messages;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            mShowTitle = showTitle;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /** Colour of the title and the positive button text. */
        public Builder setPrimaryTextColor(int color) {
            mPrimaryTextColor = color;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public CustomDialog show() {
            CustomDialog dialog = new CustomDialog(mContext);
            int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);
            root.setBackgroundColor(Color.WHITE);
            if (mShowTitle) {
                TextView title = new TextView(mContext);
                title.setText("温馨提示");
                title.setTextSize(18);
                title.setTextColor(mPrimaryTextColor);
                root.addView(title);
            }
            for (String message : mMessages) {
                TextView tv = new TextView(mContext);
                tv.setText(message);
                tv.setTextColor(Color.DKGRAY);
                tv.setPadding(0, pad / 2, 0, pad / 2);
                root.addView(tv);
            }
            LinearLayout buttons = new LinearLayout(mContext);
            if (mNegativeText != null) {
                buttons.addView(button(dialog, mNegativeText, Color.DKGRAY, mNegativeListener),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            if (mPositiveText != null) {
                buttons.addView(button(dialog, mPositiveText, mPrimaryTextColor, mPositiveListener),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCancelable(mCancelable);
            dialog.show();
            return dialog;
        }

        private Button button(final CustomDialog dialog, String text, int color, final View.OnClickListener listener) {
            Button button = new Button(mContext);
            button.setText(text);
            button.setTextColor(color);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            return button;
        }
    }
}
