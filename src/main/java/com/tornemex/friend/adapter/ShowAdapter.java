/*
 * Binds posts to item_show rows, showing author info, text, counts, a photo area chosen by photo
 * count, badges and up to three comment previews. convert fills the header fields and the photo
 * views, and hands the avatar, level, like and VIP display to UIUtils. It also wires the comment
 * count so that a tap posts a MessageEvent and opens the host ShowActivity's comment dialog with
 * this adapter's type. getComment then fills or hides the comment block from sCommentList.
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
import com.tornemex.friend.ui.activity.ShowActivity;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyGridView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShowAdapter extends BaseQuickAdapter<ShowInfoBean, BaseViewHolder> {

    ShowActivity mActivity;
    /**
     * Passed unchanged to startCommentDialogFragment on every comment-count tap.
     */
    private String type;

    public ShowAdapter(String type, Activity activity, List<ShowInfoBean> data) {
        super(R.layout.item_show, data);
        // The host must be a ShowActivity because the comment tap calls its
        // startCommentDialogFragment; any other Activity throws ClassCastException here.
        mActivity = (ShowActivity) activity;
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShowInfoBean item) {

        // uSex is parsed as an int, so null or non-numeric text throws here; 0 picks the male icon
        // and any other number picks the female one. A null sTime becomes an empty string, and the
        // counts are joined to "" so setText receives text.
        helper.setText(R.id.uName, item.uName)
                .setImageDrawable(R.id.uSex, Integer.parseInt(item.uSex) == 0 ? UIUtils.getResources().getDrawable(R.mipmap.male) : UIUtils.getResources().getDrawable(R.mipmap.female))
                .setText(R.id.sTime, item.sTime == null ? "" : item.sTime)
                .setText(R.id.sCommentCount, "" + item.sCommentCount)
                .setText(R.id.sContent, item.sContent)
                .setText(R.id.sLikeCount, "" + item.sLikeCount)
                .setText(R.id.sOrP, item.sOrP)
                .setText(R.id.uAddressName, item.uAddressName);

        UIUtils.getPhoto((ImageView) helper.getView(R.id.userPhotoUrl), item.userPhotoUrl);
        UIUtils.clickPhoto((ImageView) helper.getView(R.id.userPhotoUrl), mActivity, item.uId);
        // Every bind resets these two, hiding the date block and showing the header, so each
        // recycled row starts out the same way.
        helper.getView(R.id.ll_date_content).setVisibility(View.GONE);
        helper.getView(R.id.ll_header).setVisibility(View.VISIBLE);
        MyGridView myGridView = helper.getView(R.id.gv_image);
        MyGridView myGridView2 = helper.getView(R.id.gv_image2);
        ImageView img = helper.getView(R.id.iv_img);

        // The photo layout depends on the count. One photo uses the single image view, two or four
        // use gv_image2, and any other count uses gv_image. A null list hides all three views.
        if (item.sPhotoUrl != null) {

            if (item.sPhotoUrl.size() == 1) {
                myGridView.setVisibility(View.GONE);
                myGridView2.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                // The listener receives the full photo list and 0, which is the place of the only
                // photo.
                img.setOnClickListener(new MyOnClickListener(mActivity, item.sPhotoUrl, 0));
                UIUtils.getPhoto(img, item.sPhotoUrl.get(0));
            } else if (item.sPhotoUrl.size() == 2 || item.sPhotoUrl.size() == 4) {
                myGridView.setVisibility(View.GONE);
                myGridView2.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                myGridView2.setAdapter(new ShowDoubleAdapter(mActivity, item.sPhotoUrl));
            } else {
                myGridView.setVisibility(View.VISIBLE);
                myGridView2.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                myGridView.setAdapter(new ShowImageAdapter(mActivity, item.sPhotoUrl));
            }
        } else {
            // All three are hidden explicitly because a recycled row may have left any of them
            // visible.
            myGridView.setVisibility(View.GONE);
            myGridView2.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
        }

        UIUtils.getLevels((ImageView) helper.getView(R.id.vLevelId), item.vLevelId);
        // Receives the like-count view that already holds the count text set above, together with
        // the like state and the post's sId.
        UIUtils.getShowCommentLike((TextView) helper.getView(R.id.sLikeCount), item.isLike, item.sId);
        UIUtils.getVip((ImageView) helper.getView(R.id.vipLevelId), item.vipLevelId, item.isVip);
        TextView scommentcount = helper.getView(R.id.sCommentCount);
        // A new listener replaces the old one on each bind, so it captures this row's item and
        // helper.
        scommentcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time, so it gives the row's current place
                // rather than its place at bind time. The event is posted before the dialog is
                // opened.
                EventBus.getDefault().post(new MessageEvent(item.sId, (TextView) helper.getView(R.id.sCommentCount), helper.getAdapterPosition()));
                mActivity.startCommentDialogFragment(type);

            }
        });

        getComment(helper, item);
    }

    /**
     * sCommentList must not be null. The comment block shows up to three preview rows.
     */
    private void getComment(BaseViewHolder helper, ShowInfoBean item) {
        LinearLayout comment = helper.getView(R.id.comment);
        List<ShowInfoBean.SCommentListBean> sCommentList = item.sCommentList;

        // An empty list hides the whole comment block and leaves the views inside it untouched.
        if (sCommentList.size() == 0) {
            comment.setVisibility(View.GONE);
        } else {
            comment.setVisibility(View.VISIBLE);
            TextView tv_content_comment01 = helper.getView(R.id.tv_content_comment01);
            TextView tv_content_comment02 = helper.getView(R.id.tv_content_comment02);
            TextView tv_content_comment03 = helper.getView(R.id.tv_content_comment03);
            TextView tv_name_comment01 = helper.getView(R.id.tv_name_comment01);
            TextView tv_name_comment02 = helper.getView(R.id.tv_name_comment02);
            TextView tv_name_comment03 = helper.getView(R.id.tv_name_comment03);
            // Names are colored blue_600 and get a trailing colon; for example, a commenter named
            // Ann appears as "Ann:" before the comment text.
            tv_name_comment01.setTextColor(UIUtils.getColor(R.color.blue_600));
            tv_name_comment02.setTextColor(UIUtils.getColor(R.color.blue_600));
            tv_name_comment03.setTextColor(UIUtils.getColor(R.color.blue_600));

            LinearLayout view = helper.getView(R.id.ll_comment01);
            LinearLayout ll_comment02 = helper.getView(R.id.ll_comment02);
            LinearLayout ll_comment03 = helper.getView(R.id.ll_comment03);

            // Case 3 makes rows 2 and 3 visible again because cases 1 and 2 hide them on recycled
            // views. With more than three comments the first three are shown.
            switch (sCommentList.size()) {
                // With one comment only row 1 is filled, and rows 2 and 3 are hidden.
                case 1:
                    tv_content_comment01.setText(sCommentList.get(0).sCommentContent);
                    tv_name_comment01.setText(sCommentList.get(0).uName + ":");
                    ll_comment02.setVisibility(View.GONE);
                    ll_comment03.setVisibility(View.GONE);
                    break;
                // With two comments rows 1 and 2 are filled and row 3 is hidden. Row 2 is set
                // visible because a one-comment bind may have hidden it.
                case 2:
                    tv_content_comment01.setText(sCommentList.get(0).sCommentContent);
                    tv_name_comment01.setText(sCommentList.get(0).uName + ":");
                    tv_content_comment02.setText(sCommentList.get(1).sCommentContent);
                    tv_name_comment02.setText(sCommentList.get(1).uName + ":");
                    ll_comment02.setVisibility(View.VISIBLE);
                    ll_comment03.setVisibility(View.GONE);
                    break;
                case 3:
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
