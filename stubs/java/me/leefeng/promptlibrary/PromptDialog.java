// Replacement for PromptDialog (no registry serves it): a loading / success / error box and a bottom action sheet, as dialogs built in code.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {
    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Dialog mDialog;

    public PromptDialog(Activity activity) {
        mActivity = activity;
    }

    public void showLoading(String msg) {
        LinearLayout box = box(Color.parseColor("#cc000000"));
        box.addView(new ProgressBar(mActivity));
        box.addView(text(msg, Color.WHITE));
        show(box, Gravity.CENTER);
    }

    /** The box closes itself after a moment. */
    public void showSuccess(String msg) {
        showBrief("✓ " + msg);
    }

    public void showError(String msg) {
        showBrief("✗ " + msg);
    }

    /** May be called from any thread. */
    public void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            close();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    close();
                }
            });
        }
    }

    /** The first button (the callers' cancel entry) goes below the others. Any tap closes the sheet. */
    public void showAlertSheet(String title, boolean withAnim, PromptButton... buttons) {
        // withAnim is never read in this stub, so the sheet always appears at once without
        // animation, unlike the library, whose sheet slides in when withAnim is true.
        LinearLayout sheet = box(Color.WHITE);
        if (title != null && title.length() > 0) {
            sheet.addView(text(title, Color.GRAY));
        }
        for (int i = 1; i <= buttons.length; i++) {
            final PromptButton button = buttons[i % buttons.length];
            TextView tv = text(button.mText, button.mTextColor);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                    if (button.mListener != null) {
                        button.mListener.onClick(button);
                    }
                }
            });
            sheet.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        show(sheet, Gravity.BOTTOM);
        mDialog.setCancelable(true);
    }

    private void showBrief(String msg) {
        LinearLayout box = box(Color.parseColor("#cc000000"));
        box.addView(text(msg, Color.WHITE));
        show(box, Gravity.CENTER);
        final Dialog shown = mDialog;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDialog == shown) {
                    close();
                }
            }
        }, 1500);
    }

    private LinearLayout box(int color) {
        LinearLayout box = new LinearLayout(mActivity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(30, 30, 30, 30);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(20);
        box.setBackground(bg);
        return box;
    }

    private TextView text(String msg, int color) {
        TextView tv = new TextView(mActivity);
        tv.setText(msg);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(20, 24, 20, 24);
        return tv;
    }

    private void show(View content, int gravity) {
        close();
        mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        mDialog.show();
        if (gravity == Gravity.BOTTOM) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void close() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
