// Replacement for MDDialog (no registry serves it): a message dialog with a title, message rows and two buttons, built in code.
package cn.carbs.android.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MDDialog extends Dialog {

    private MDDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence[] mMessages = new CharSequence[0];
        private int mPrimaryTextColor = Color.BLACK;
        private CharSequence mNegativeText;
        private View.OnClickListener mNegativeListener;
        private CharSequence mPositiveText;
        private View.OnClickListener mPositiveListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessages(CharSequence[] messages) {
            mMessages = messages;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        /** Colour of the title and the positive button. */
        public Builder setPrimaryTextColor(int color) {
            mPrimaryTextColor = color;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        /** Each button calls its listener (if any) and then closes the dialog. */
        public MDDialog show() {
            final MDDialog dialog = new MDDialog(mContext);
            LinearLayout card = new LinearLayout(mContext);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding(48, 40, 48, 24);
            if (mTitle != null) {
                card.addView(text(mTitle, mPrimaryTextColor, 18));
            }
            for (CharSequence message : mMessages) {
                card.addView(text(message, Color.DKGRAY, 15));
            }
            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setGravity(Gravity.END);
            buttons.addView(button(dialog, mNegativeText, Color.GRAY, mNegativeListener));
            buttons.addView(button(dialog, mPositiveText, mPrimaryTextColor, mPositiveListener));
            card.addView(buttons);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(card);
            dialog.show();
            return dialog;
        }

        private TextView text(CharSequence value, int color, int size) {
            TextView tv = new TextView(mContext);
            tv.setText(value);
            tv.setTextColor(color);
            tv.setTextSize(size);
            tv.setPadding(0, 12, 0, 12);
            return tv;
        }

        private TextView button(final MDDialog dialog, CharSequence value, int color,
                                final View.OnClickListener listener) {
            TextView tv = text(value, color, 16);
            tv.setPadding(32, 24, 32, 12);
            tv.setVisibility(value == null ? View.GONE : View.VISIBLE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            return tv;
        }
    }
}
