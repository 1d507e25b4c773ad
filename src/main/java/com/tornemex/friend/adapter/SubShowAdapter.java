/*
 * Renders each ShowInfoBean post into an item_show row: header texts, avatar, photos, level, like
 * and VIP marks, then a preview of up to three comments. The photo count picks one of three photo
 * views, and each branch sets all three visibilities so a recycled row never keeps the previous
 * post's layout. Taps on the comment count or the comment strip post a MessageEvent carrying the
 * post id and the count view on EventBus, then ask the PrefectureActivity to open its comment
 * dialog. The constructor casts the given activity to PrefectureActivity, so only that activity
 * works.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.callback.MyOnClickListener;
import com.tornemex.friend.modle.ShowInfoBean;
import com.tornemex.friend.ui.activity.PrefectureActivity;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubShowAdapter extends BaseQuickAdapter<ShowInfoBean, BaseViewHolder> {
    PrefectureActivity mActivity;

    public SubShowAdapter(Activity activity, List<ShowInfoBean> data) {
        super(R.layout.item_show, data);
        mActivity = (PrefectureActivity) activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShowInfoBean item) {

        // uSex is parsed as an int: 0 picks the male icon and any other number the female one; a
        // non-numeric value throws NumberFormatException. A null sTime shows as empty text.
        helper.setText(R.id.uName, item.uName)
                .setImageDrawable(R.id.uSex, Integer.parseInt(item.uSex) == 0 ? UIUtils.getResources().getDrawable(R.mipmap.male) : UIUtils.getResources().getDrawable(R.mipmap.female))
                .setText(R.id.sTime, item.sTime == null ? "" : item.sTime)
                .setText(R.id.sCommentCount, item.sCommentCount + "")
                .setText(R.id.sContent, item.sContent)
                .setText(R.id.sLikeCount, item.sLikeCount + "")
                .setText(R.id.sOrP, item.sOrP)
                .setText(R.id.uAddressName, item.uAddressName);
        CircleImageView userPhotoUrl = (CircleImageView) helper.getView(R.id.userPhotoUrl);
        UIUtils.getPhoto(userPhotoUrl, item.userPhotoUrl);
        UIUtils.clickPhoto(userPhotoUrl, mActivity, item.uId);
        final MyGridView myGridView = (MyGridView) helper.getView(R.id.gv_image);
        final MyGridView myGridView2 = (MyGridView) helper.getView(R.id.gv_image2);
        final ImageView img = (ImageView) helper.getView(R.id.iv_img);
        // With a null photo list the three photo views are hidden.
        if (item.sPhotoUrl != null) {
            // A single photo goes into the plain image view, whose click opens it through
            // MyOnClickListener at index 0.
            if (item.sPhotoUrl.size() == 1) {
                myGridView.setVisibility(View.GONE);
                myGridView2.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                img.setOnClickListener(new MyOnClickListener(mActivity, item.sPhotoUrl, 0));
                UIUtils.getPhoto(img, item.sPhotoUrl.get(0));
            } else if (item.sPhotoUrl.size() == 2 || item.sPhotoUrl.size() == 4) {
                myGridView.setVisibility(View.GONE);
                myGridView2.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                ShowDoubleAdapter imageAdapter = new ShowDoubleAdapter(this.mActivity, item.sPhotoUrl);
                myGridView2.setAdapter(imageAdapter);
            } else {
                myGridView.setVisibility(View.VISIBLE);
                myGridView2.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                ShowImageAdapter imageAdapter = new ShowImageAdapter(this.mActivity, item.sPhotoUrl);
                myGridView.setAdapter(imageAdapter);
            }
        } else {
            myGridView.setVisibility(View.GONE);
            myGridView2.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
        }
        UIUtils.getLevels((ImageView) helper.getView(R.id.vLevelId), item.vLevelId);
        UIUtils.getShowCommentLike((TextView) helper.getView(R.id.sLikeCount), item.isLike, item.sId);
        UIUtils.getVip((ImageView) helper.getView(R.id.vipLevelId), item.vipLevelId, item.isVip);
//        评论数点击事件
        TextView scommentcount = (TextView) helper.getView(R.id.sCommentCount);
        scommentcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event goes out before the dialog is started, and the count view is fetched
                // from the holder at click time.
                EventBus.getDefault().post(new MessageEvent(item.sId, (TextView) helper.getView(R.id.sCommentCount)));
                mActivity.startCommentDialogFragment();
            }
        });
//        评论条点击事件
        LinearLayout ll_comment = (LinearLayout) helper.getView(R.id.ll_comment);
        ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same action as the count click, so tapping anywhere on the comment strip opens
                // the same post's comments.
                EventBus.getDefault().post(new MessageEvent(item.sId, (TextView) helper.getView(R.id.sCommentCount)));
                mActivity.startCommentDialogFragment();
            }
        });
//        评论内容及处理
        getComment(helper, item);
    }

    /**
     * Shows the first three comments of the post as name-and-text lines; sCommentList must not be
     * null because its size is read at once, and an empty list hides the whole block.
     */
    private void getComment(BaseViewHolder helper, ShowInfoBean item) {
        LinearLayout comment = (LinearLayout) helper.getView(R.id.comment);
        List<ShowInfoBean.SCommentListBean> sCommentList = item.sCommentList;
        if (sCommentList.size() == 0) {
            comment.setVisibility(View.GONE);
        } else {
            comment.setVisibility(View.VISIBLE);
            TextView tv_content_comment01 = (TextView) helper.getView(R.id.tv_content_comment01);
            TextView tv_content_comment02 = (TextView) helper.getView(R.id.tv_content_comment02);
            TextView tv_content_comment03 = (TextView) helper.getView(R.id.tv_content_comment03);
            TextView tv_name_comment01 = (TextView) helper.getView(R.id.tv_name_comment01);
            TextView tv_name_comment02 = (TextView) helper.getView(R.id.tv_name_comment02);
            TextView tv_name_comment03 = (TextView) helper.getView(R.id.tv_name_comment03);
            // Name colours are set on every bind, even on rows that end up hidden.
            tv_name_comment01.setTextColor(UIUtils.getColor(R.color.blue_600));
            tv_name_comment02.setTextColor(UIUtils.getColor(R.color.blue_600));
            tv_name_comment03.setTextColor(UIUtils.getColor(R.color.blue_600));
            LinearLayout view = (LinearLayout) helper.getView(R.id.ll_comment01);
            LinearLayout ll_comment02 = (LinearLayout) helper.getView(R.id.ll_comment02);
            LinearLayout ll_comment03 = (LinearLayout) helper.getView(R.id.ll_comment03);
            // Example: one comment hides rows 2 and 3, two comments hide row 3, and five comments
            // fill all three rows with the first three and ignore the rest.
            switch (sCommentList.size()) {
                case 1:
                    tv_content_comment01.setText(sCommentList.get(0).sCommentContent);
                    tv_name_comment01.setText(sCommentList.get(0).uName + ":");
                    ll_comment02.setVisibility(View.GONE);
                    ll_comment03.setVisibility(View.GONE);
                    break;
                case 2:
                    tv_content_comment01.setText(sCommentList.get(0).sCommentContent);
                    tv_name_comment01.setText(sCommentList.get(0).uName + ":");
                    tv_content_comment02.setText(sCommentList.get(1).sCommentContent);
                    tv_name_comment02.setText(sCommentList.get(1).uName + ":");
                    ll_comment02.setVisibility(View.VISIBLE);
                    ll_comment03.setVisibility(View.GONE);
                    break;
                case 3:
                // Counts above 3 share the three-row case; row 1 is never hidden here, only the
                // whole block when the list is empty.
                default:
                    ll_comment02.setVisibility(View.VISIBLE);
                    ll_comment03.setVisibility(View.VISIBLE);
                    tv_content_comment01.setText(sCommentList.get(0).sCommentContent);
                    tv_name_comment01.setText(sCommentList.get(0).uName + ":");
                    tv_content_comment02.setText(sCommentList.get(1).sCommentContent);
                    tv_name_comment02.setText(sCommentList.get(1).uName + ":");
                    tv_content_comment03.setText(sCommentList.get(2).sCommentContent);
                    tv_name_comment03.setText(sCommentList.get(2).uName + ":");
                    break;
            }
        }
    }
}
