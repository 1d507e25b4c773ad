/*
 * Fills each comment-notice row and picks one of two layouts by whether aCommentTime is empty.
 * Empty means a comment on a show, which uses the s-prefixed fields. Otherwise it is a comment on
 * an activity, which uses the a-prefixed fields. convert first binds the fields both kinds share,
 * then each branch sets its own tap target, description, picture, comment text and reply handler.
 * The activity given to the constructor is the one used to start detail screens and to pass to
 * UIUtils.replyComment.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.GetCommentNoticeBean;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.ui.activity.ShowDetailsActivtiy;
import com.tornemex.friend.utils.SpanUtils;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.List;

public class CommentNoticeAdapter extends BaseQuickAdapter<GetCommentNoticeBean, BaseViewHolder> {
    private final BaseActivity mActivity;

    public CommentNoticeAdapter(Activity activity, List<GetCommentNoticeBean> data) {
        super(R.layout.comment_notice, data);
        // The cast makes construction throw ClassCastException when the host activity is not a
        // BaseActivity.
        mActivity = (BaseActivity) activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCommentNoticeBean item) {
        // The time shown is substring(5, length - 3), which drops the first five and last three
        // characters: a 19-character time keeps indices 5 to 15, eleven characters in all. A time
        // shorter than 8 characters makes substring throw.
        helper.setText(R.id.uName, item.uName)
                .setText(R.id.CommentTime, TextUtils.isEmpty(item.aCommentTime) ? item.sCommentTime.substring(5, item.sCommentTime.length() - 3) : item.aCommentTime.substring(5, item.aCommentTime.length() - 3));
        // Both level badges are hidden on every row of this list, whatever the item holds.
        helper.getView(R.id.vLevelId).setVisibility(View.GONE);
        helper.getView(R.id.vipLevelId).setVisibility(View.GONE);
        // uSex arrives as text and is parsed here; a non-numeric value throws
        // NumberFormatException, which nothing in convert catches.
        UIUtils.getSex(Integer.parseInt(item.uSex), (ImageView) helper.getView(R.id.uSex));
        UIUtils.getPhoto((ImageView) helper.getView(R.id.userPhotoUrl), item.userPhotoUrl);
        final TextView mCommentcontent = helper.getView(R.id.CommentContent);
        // This is the same emptiness test as the time text above, so the time and the comment body
        // always come from the same kind of notice.
        if (TextUtils.isEmpty(item.aCommentTime)) {
            helper.getView(R.id.ll_start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActivity.startActivity(new Intent(UIUtils.getContext(), ShowDetailsActivtiy.class).putExtra("showInfoId", item.sId));
                }
            });
            // Rows are recycled, so each branch sets the visibility of ll_show and of both picture
            // views; otherwise a reused row would keep the other kind's layout.
            helper.getView(R.id.ll_show).setVisibility(View.GONE);
            TextView aDescription = helper.getView(R.id.aDescription);
            aDescription.setText(item.sContent);
            UIUtils.getPhoto((ImageView) helper.getView(R.id.sOnePhotoUrl), item.sOnePhotoUrl);
            helper.getView(R.id.activityUserPhotoUrl).setVisibility(View.GONE);
            helper.getView(R.id.sOnePhotoUrl).setVisibility(View.VISIBLE);
            // false marks a show comment, with sCommentId and sId; the activity branch passes true
            // with aCommentId and aId.
            UIUtils.replyComment(mActivity, (TextView) helper.getView(R.id.reply), item.isEnable, item.sCommentId, item.sId, false);
            // If building the text throws, for example because GApp.mUserInfo is null, the trace
            // is printed and the view keeps its earlier text, which on a recycled row is the
            // previous row's comment.
            try {
                if (TextUtils.isEmpty(item.replayCommentContent)) {
                    mCommentcontent.setText(item.sCommentContent);
                } else {
                    // The text is built as comment + "//回复" + the name in GApp.mUserInfo + ":" +
                    // reply. The same prefix is passed as the keyword, so that segment is drawn in
                    // main_yellow.
                    mCommentcontent.setText(SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.main_yellow), item.sCommentContent + "//回复" + GApp.mUserInfo.uName + ":" + item.replayCommentContent, "//回复" + GApp.mUserInfo.uName + ":"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            helper.getView(R.id.ll_start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only an isEnable of exactly "0" blocks opening, with a warning toast; an
                    // empty or any other value opens ActivityDetailActivity with aId.
                    if (!TextUtils.isEmpty(item.isEnable) && "0".equals(item.isEnable)) {
                        MyToast.warn("该约玩已被删除！");
                    } else {
                        mActivity.startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class).putExtra("activityId", item.aId));
                    }
                }
            });
            TextView aDescription = helper.getView(R.id.aDescription);
            aDescription.setText(item.aDescription);
            helper.getView(R.id.activityUserPhotoUrl).setVisibility(View.VISIBLE);
            helper.getView(R.id.sOnePhotoUrl).setVisibility(View.GONE);
            UIUtils.getPhoto((ImageView) helper.getView(R.id.activityUserPhotoUrl), item.activityUserPhotoUrl);
            try {
                if (TextUtils.isEmpty(item.replayCommentContent)) {
                    mCommentcontent.setText(item.aCommentContent);
                } else {
                    mCommentcontent.setText(SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.main_yellow), item.aCommentContent + "//回复" + GApp.mUserInfo.uName + ":" + item.replayCommentContent, "//回复" + GApp.mUserInfo.uName + ":"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            helper.getView(R.id.ll_show).setVisibility(View.VISIBLE);
            TextView aTypeName = helper.getView(R.id.aTypeName);
            aTypeName.setText(item.aTypeName);
            UIUtils.replyComment(mActivity, (TextView) helper.getView(R.id.reply), item.isEnable, item.aCommentId, item.aId, true);
        }
    }
}
