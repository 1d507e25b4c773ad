/*
 * Builds the update dialog in code rather than from a layout: a white vertical column holding the
 * version line, the notes, a progress row and two equal buttons. The constructor creates every
 * view and stores it in a package-private field, so code in the same package fills in the text,
 * moves the progress bar and attaches listeners after construction.
 */
package com.tornemex.friend.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The version-update dialog: version, release notes, download progress and the update / later
 * buttons. UpdateManager fills the views and sets the button listeners.
 */
class MyUpdateDialog extends Dialog {

    TextView versionText;
    TextView contentText;
    TextView shuzhi;
    ProgressBar progress;
    Button btu_on;
    Button btu_off;

    MyUpdateDialog(Context context) {
        super(context);
        // The title feature must be removed before setContentView, which is why this step comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, rounded down; at density 3 it is 48 px, so the half paddings below are
        // 24 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        versionText = new TextView(context);
        versionText.setTextSize(18);
        versionText.setTextColor(Color.BLACK);
        root.addView(versionText);

        contentText = new TextView(context);
        contentText.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(contentText);

        LinearLayout progressRow = new LinearLayout(context);
        progressRow.setGravity(Gravity.CENTER_VERTICAL);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 makes the bar's progress a percentage, matching the percent text beside
        // it.
        progress.setMax(100);
        // Width 0 with weight 1 lets the bar take whatever width the percent label leaves.
        progressRow.addView(progress, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        shuzhi = new TextView(context);
        shuzhi.setText("0%");
        shuzhi.setPadding(pad / 2, 0, 0, 0);
        progressRow.addView(shuzhi);
        root.addView(progressRow);

        LinearLayout buttons = new LinearLayout(context);
        btu_off = new Button(context);
        btu_off.setText("以后再说");
        buttons.addView(btu_off, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        btu_on = new Button(context);
        btu_on.setText("立即更新");
        buttons.addView(btu_on, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
    }
}
