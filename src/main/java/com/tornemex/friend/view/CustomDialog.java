package com.tornemex.friend.view;

import android.content.Context;
import android.view.View;

import cn.carbs.android.library.MDDialog;

/**
 * A message dialog with an optional title ("温馨提示"), one line per message and two buttons: the
 * MDDialog the other screens use, with the title and cancelable switches. A button click calls
 * its listener (if any) and closes the dialog.
 */
public class CustomDialog {

    public static class Builder {
        private final MDDialog.Builder mBuilder;
        private boolean mShowTitle = true;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mBuilder = new MDDialog.Builder(context);
        }

        public Builder setMessages(String[] messages) {
            mBuilder.setMessages(messages);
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
            mBuilder.setPrimaryTextColor(color);
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            mBuilder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            mBuilder.setPositiveButton(text, listener);
            return this;
        }

        public MDDialog show() {
            if (mShowTitle) {
                mBuilder.setTitle("温馨提示");
            }
            MDDialog dialog = mBuilder.show();
            dialog.setCancelable(mCancelable);
            return dialog;
        }
    }
}
