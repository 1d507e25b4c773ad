/*
 * Binds each CommentBean to a show_plitem row: convert fills the name, a trimmed comment time and
 * the like count itself, then passes the sex, level, VIP, avatar, content, like and reply views to
 * UIUtils helpers with the matching bean fields. The constructor casts the given Activity to
 * BaseActivity, so any other activity type fails there.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.CommentBean;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

public class ShowCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    BaseActivity mActivity;

    public ShowCommentAdapter(Activity activity, List<CommentBean> data) {
        super(R.layout.show_plitem, data);
        mActivity = (BaseActivity) activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentBean item) {
        // The time keeps characters 5 to length-3, so a 19-character value shows characters 5
        // through 15; a value shorter than 8 characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.uName, item.uName)
                .setText(R.id.sCommentTime, item.sCommentTime.substring(5, item.sCommentTime.length() - 3))
                .setText(R.id.sCommentLikeCount, item.sCommentLikeCount + "")
        ;
        UIUtils.getSex(item.uSex, (ImageView) helper.getView(R.id.uSex));
        UIUtils.getLevels((ImageView) helper.getView(R.id.vLevelId), item.vLevelId);
        UIUtils.getVip((ImageView) helper.getView(R.id.vipLevelId), item.vipLevelId, item.isVip);
        UIUtils.getPhoto((ImageView) helper.getView(R.id.userPhotoUrl), item.userPhotoUrl);
        UIUtils.clickPhoto((ImageView) helper.getView(R.id.userPhotoUrl), mActivity, item.uId);
        UIUtils.getCommentContent(item.replayName, item.replayCommentContent, (TextView) helper.getView(R.id.sCommentContent), item.sCommentContent);
        // The comment id is parsed to an int here, so a non-numeric sCommentId throws
        // NumberFormatException, while the reply helper below takes the same id as a string.
        UIUtils.getCommentLike(Integer.parseInt(item.sCommentId), (TextView) helper.getView(R.id.sCommentLikeCount), item.isCommentLike);
        UIUtils.replyComment(mActivity, (TextView) helper.getView(R.id.sCommentId), item.sCommentId);

    }
}
