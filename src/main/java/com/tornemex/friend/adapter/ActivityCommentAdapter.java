/*
 * Binds each comment on an activity to an item_comment row. It hands UIUtils helpers the views for
 * likes, badges, avatar, comment or reply text, and the reply action. The host Activity is kept
 * for the avatar and reply helpers.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.GetACommentListByAIdBean;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

public class ActivityCommentAdapter extends BaseQuickAdapter<GetACommentListByAIdBean.DataBean, BaseViewHolder> {
    private final BaseActivity mActivity;

    public ActivityCommentAdapter(Activity activity, List<GetACommentListByAIdBean.DataBean> data) {
        super(R.layout.item_comment, data);

        // The cast needs the host to be a BaseActivity; any other Activity throws
        // ClassCastException when the adapter is built.
        mActivity = (BaseActivity) activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, GetACommentListByAIdBean.DataBean item) {
        // aCommentTime is trimmed like an apply time, dropping its first five and last three
        // characters, so YYYY-MM-DD hh:mm:ss becomes MM-DD hh:mm.
        helper.setText(R.id.uName, item.uName)
                .setText(R.id.aCommentTime, item.aCommentTime.substring(5, item.aCommentTime.length() - 3))
                .setText(R.id.aCommentLikeCount, item.aCommentLikeCount + "");
        UIUtils.getSex(item.uSex, (ImageView) helper.getView(R.id.uSex));
        UIUtils.getActivityCommentLike((TextView) helper.getView(R.id.aCommentLikeCount), item.isCommentLike, item.aCommentId);
        UIUtils.getLevels((ImageView) helper.getView(R.id.vLevelId), item.vLevelId);
        UIUtils.getVip((ImageView) helper.getView(R.id.vipLevelId), item.vipLevelId, item.isVip);
        UIUtils.getPhoto((ImageView) (helper.getView(R.id.userPhotoUrl)), item.userPhotoUrl);
        // getComment receives both the comment text and the replied-to name and content, so
        // replies and plain comments share one view.
        UIUtils.getComment((TextView) helper.getView(R.id.aCommentContent), item.aCommentContent, item.replayName, item.replayCommentContent);

        /**点击头像*/
        UIUtils.clickPhoto((ImageView) (helper.getView(R.id.userPhotoUrl)), mActivity, item.uId);
        UIUtils.replyComment(mActivity, (TextView) helper.getView(R.id.aCommentId), item.aCommentId);
    }
}
