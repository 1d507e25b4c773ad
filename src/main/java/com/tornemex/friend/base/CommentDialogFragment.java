/*
 * Builds the bottom comment box in code: an EditText and a send button in one row, inside a
 * title-less dialog pinned to the bottom with the keyboard shown. When the host activity
 * implements DialogFragmentDataCallback, it supplies the starting text and gets the current text
 * back on dismiss. Sending checks for non-blank text, picks the host's send method by its concrete
 * class, then clears the box and closes it. Because of that order, the cleared text also reaches
 * the host's draft through onDismiss.
 */
package com.tornemex.friend.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tornemex.friend.GApp;
import com.tornemex.friend.entity.DialogFragmentDataCallback;
import com.tornemex.friend.feature.me.MyShowActivity;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.ui.activity.CommentNoticeActivity;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.ui.activity.OtherMainPageActivity;
import com.tornemex.friend.ui.activity.PrefectureActivity;
import com.tornemex.friend.ui.activity.ShowActivity;
import com.tornemex.friend.ui.activity.ShowDetailsActivtiy;
import com.tornemex.friend.view.MyToast;

/**
 * The comment box at the bottom of the screen, opened by BaseActivity.startCommentDialogFragment.
 * It starts with the host's draft and gives the draft back when closed (DialogFragmentDataCallback);
 * "发送" hands the text to the host's send method. The comment target (show id, reply id) is what
 * the host stored from the MessageEvent posted before the box opened.
 */
public class CommentDialogFragment extends DialogFragment {

    /**
     * This is the Bundle key under which newInstance stores the feed type. send reads it back from
     * the arguments, which are kept when the fragment is recreated.
     */
    private static final String ARG_TYPE = "type";
    private EditText mEtComment;

    /**
     * type is the show feed ("hot", "follow", "new", "city") the comment is made from, or null.
     */
    static CommentDialogFragment newInstance(String type) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        mEtComment = new EditText(activity);
        mEtComment.setHint("说点什么吧...");
        // A host that does not implement the callback starts with an empty box.
        if (activity instanceof DialogFragmentDataCallback) {
            mEtComment.setText(((DialogFragmentDataCallback) activity).getCommentText());
        }
        // A width of 0 with weight 1 lets the text field take all the width the send button
        // leaves.
        layout.addView(mEtComment, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(activity);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        layout.addView(send);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Asks for the soft keyboard to be shown when the dialog window gets focus, so the user
        // can type at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    private void send() {
        // The trimmed text is what gets sent. Input of only spaces counts as empty, shows the
        // warning and leaves the box open.
        String text = mEtComment.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            MyToast.warn("请输入评论内容");
            return;
        }
        Activity host = getActivity();
        // This may be null when the box was opened without a feed type. It is passed on unchanged
        // to MainActivity and ShowActivity.
        String type = getArguments().getString(ARG_TYPE);
        // The logged-in user is read from GApp.mUserInfo at send time, not when the box opened.
        String uId = GApp.mUserInfo.uId;
        String uName = GApp.mUserInfo.uName;
        // The instanceof checks run in order and the first match wins. A host that matches none
        // still gets the box cleared and closed, with nothing sent.
        if (host instanceof MainActivity) {
            MainActivity main = (MainActivity) host;
            // mSid is the show id the host stored before the box opened.
            main.addShowCommentNet(type, main.mSid, uId, uName, text);
        } else if (host instanceof ShowActivity) {
            ShowActivity show = (ShowActivity) host;
            show.addShowCommentNet(type, show.mSid, uId, uName, text);
        } else if (host instanceof OtherMainPageActivity) {
            OtherMainPageActivity other = (OtherMainPageActivity) host;
            other.addShowCommentNet(other.mSid, uId, uName, text);
        } else if (host instanceof MyShowActivity) {
            MyShowActivity mine = (MyShowActivity) host;
            mine.addShowCommentNet(mine.mSid, uId, uName, text);
        } else if (host instanceof PrefectureActivity) {
            ((PrefectureActivity) host).addShowCommentNet(uId, uName, text);
        } else if (host instanceof ShowDetailsActivtiy) {
            ((ShowDetailsActivtiy) host).addShowCommentNet(text);
        } else if (host instanceof ActivityDetailActivity) {
            ((ActivityDetailActivity) host).addActivityComment(text);
        } else if (host instanceof CommentNoticeActivity) {
            // The reply target of a comment notice is an activity comment when mIsComment is set.
            CommentNoticeActivity notice = (CommentNoticeActivity) host;
            if (notice.mIsComment) {
                notice.addActivityComment(text);
            } else {
                notice.addShowCommentNet(text);
            }
        }
        // Cleared before dismiss so that onDismiss hands an empty draft back to the host. When the
        // box is closed without sending, the typed text goes back instead.
        mEtComment.setText("");
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A null activity fails the instanceof test, so no draft is written back when the fragment
        // has no host.
        if (getActivity() instanceof DialogFragmentDataCallback) {
            ((DialogFragmentDataCallback) getActivity()).setCommentText(mEtComment.getText().toString());
        }
    }
}
