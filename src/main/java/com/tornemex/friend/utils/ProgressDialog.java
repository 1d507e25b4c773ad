/*
 * Builds and shows a non-cancelable dialog whose text starts as a video compression message.
 * Callers keep the returned instance, update the text through getTv_loadingmsg and close the
 * dialog through getDialog.
 */
package com.tornemex.friend.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;

public class ProgressDialog {

    private Dialog dialog;
    private TextView tv_loadingmsg;

    public Dialog getDialog() {
        return dialog;
    }


    public TextView getTv_loadingmsg() {
        return tv_loadingmsg;
    }


    /**
     * builder must run before either getter, which return null until then.
     */
    public ProgressDialog builder(BaseActivity activity) {
        dialog = new Dialog(activity, R.style.fullDialog);
        RelativeLayout layout = (RelativeLayout) View.inflate(activity, R.layout.dialog_video_progress, null);
        tv_loadingmsg=layout.findViewById(R.id.tv_loadingmsg);
        tv_loadingmsg.setText("视频压缩中...");
        dialog.setContentView(layout);
        dialog.show();
        // The back key cannot dismiss it, so the caller must dismiss it through getDialog.
        dialog.setCancelable(false);
        return this;
    }
}
