/*
 * Binds another user's shows to item_show rows: author info, text, like and comment counts, a
 * day/month date block built from the sTimePlus timestamp, the photos, and up to three comments.
 * The photo count picks the layout: one photo goes to a single ImageView, two or four to a second
 * grid, and anything else to the first grid. Tapping the comment count or the comment row posts a
 * MessageEvent on the default EventBus with the show id and count view, then asks the activity to
 * open the comment dialog. getComment fills the comment preview last.
 */
package com.tornemex.friend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.callback.MyOnClickListener;
import com.tornemex.friend.modle.ShowInfoBean;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 其他用户的晒秀列表
 */

public class OtherShowAdapter extends BaseQuickAdapter<ShowInfoBean, BaseViewHolder> {

    /**
     * Used to open photos, to start the comment dialog and as the host passed to avatar handling.
     */
    BaseActivity mActivity;

    public OtherShowAdapter(BaseActivity activity, List<ShowInfoBean> data) {
        super(R.layout.item_show, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowInfoBean item) {

        // These stay empty when sTimePlus is missing, so the date block shows a blank day and a
        // lone "/" month.
        String month = "";
        String day="";
        if (!TextUtils.isEmpty(item.sTimePlus)) {
            // sTimePlus is read as milliseconds since the epoch and formatted in the device's
            // default time zone; a non-numeric value throws NumberFormatException.
            long date = Long.parseLong(item.sTimePlus);
            String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
            String[] strings = dateStr.split("-");
            // A "yyyy-MM-dd" string splits on "-" into year, month and day, so index 1 is the
            // month and index 2 the day.
            if (strings.length == 3){
                month = strings[1];
                day = strings[2];
            }

        }
        // uSex is parsed as an int, with 0 meaning the male icon; a null or non-numeric uSex
        // throws NumberFormatException. A null sTime shows as empty, and the counts are
        // concatenated with "" to pass them as text.
        helper.setText(R.id.uName, item.uName)
                .setImageDrawable(R.id.uSex, (Integer.parseInt(item.uSex) == 0) ? UIUtils.getResources().getDrawable(R.mipmap.male) : UIUtils.getResources().getDrawable(R.mipmap.female))
                .setText(R.id.sTime, item.sTime == null ? "" : item.sTime)
                .setText(R.id.sCommentCount, item.sCommentCount + "")
                .setText(R.id.sContent, item.sContent)
                .setText(R.id.sLikeCount, item.sLikeCount + "")
                .setText(R.id.sOrP, item.sOrP)
                .setText(R.id.tv_date, day)
                .setText(R.id.tv_month, "/"+month)
                .setText(R.id.uAddressName, item.uAddressName);
        CircleImageView userPhotoUrl = (CircleImageView) helper.getView(R.id.userPhotoUrl);
        UIUtils.getPhoto(userPhotoUrl, item.userPhotoUrl);
        UIUtils.clickPhoto(userPhotoUrl, mActivity, item.uId);
        // Each bind shows the date block and hides the header.
        helper.getView(R.id.ll_date_content).setVisibility(View.VISIBLE);
        helper.getView(R.id.ll_header).setVisibility(View.GONE);
        final MyGridView myGridView = (MyGridView) helper.getView(R.id.gv_image);
        final MyGridView myGridView2 = (MyGridView) helper.getView(R.id.gv_image2);
        final ImageView img = (ImageView) helper.getView(R.id.iv_img);

        //帖子图片
        if (item.sPhotoUrl != null) {
            //单图
            if (item.sPhotoUrl.size() == 1) {
                // Every branch sets all three photo views, because a reused row may still show the
                // views of a previous item's layout.
                myGridView.setVisibility(View.GONE);
                myGridView2.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                img.setOnClickListener(new MyOnClickListener(mActivity, item.sPhotoUrl, 0));
                UIUtils.getPhoto(img, item.sPhotoUrl.get(0));
                //二图或四图
            } else if (item.sPhotoUrl.size() == 2 || item.sPhotoUrl.size() == 4) {
                // Two or four photos use the grid fed by ShowDoubleAdapter; three photos, for
                // example, fall to the next branch.
                myGridView.setVisibility(View.GONE);
                myGridView2.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                myGridView2.setAdapter(new ShowDoubleAdapter(mActivity, item.sPhotoUrl));
                //其他数量
            } else {
                // Every other count, including 3, 5 and an empty list, uses the first grid with
                // ShowImageAdapter; an empty list still leaves that grid visible.
                myGridView.setVisibility(View.VISIBLE);
                myGridView2.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                myGridView.setAdapter(new ShowImageAdapter(mActivity, item.sPhotoUrl));
            }
        } else {
            // A null photo list hides all three views.
            myGridView.setVisibility(View.GONE);
            myGridView2.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
        }

        UIUtils.getLevels((ImageView) helper.getView(R.id.vLevelId), item.vLevelId);
        // Passes the like-count view, isLike and the show id to UIUtils.getShowCommentLike.
        UIUtils.getShowCommentLike((TextView) helper.getView(R.id.sLikeCount), item.isLike, item.sId);
        UIUtils.getVip((ImageView) helper.getView(R.id.vipLevelId), item.vipLevelId, item.isVip);

        final TextView scommentcount = (TextView) helper.getView(R.id.sCommentCount);
        scommentcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before the dialog is started and carries the show id and the
                // comment-count view; the ll_comment handler below does the same.
                EventBus.getDefault().post(new MessageEvent(item.sId, (TextView) helper.getView(R.id.sCommentCount)));
                mActivity.startCommentDialogFragment();
            }
        });

        LinearLayout ll_comment = (LinearLayout) helper.getView(R.id.ll_comment);
        ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MessageEvent(item.sId, (TextView) helper.getView(R.id.sCommentCount)));
                mActivity.startCommentDialogFragment();
            }
        });

        // Fills the comment preview from item.sCommentList.
        getComment(helper,item);
    }
    /**
     * Shows at most the first three comments, each name followed by a colon. sCommentList must be
     * non-null. A list longer than three shows its first three comments.
     */
    private void getComment(BaseViewHolder helper, ShowInfoBean item) {
        LinearLayout comment = (LinearLayout) helper.getView(R.id.comment);
        List<ShowInfoBean.SCommentListBean> sCommentList = item.sCommentList;
        // An empty list hides the whole comment block and skips the per-row setup.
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
            // The name colour is set on each bind for all three rows, whether or not they end up
            // visible.
            tv_name_comment01.setTextColor(UIUtils.getColor(R.color.blue_600));
            tv_name_comment02.setTextColor(UIUtils.getColor(R.color.blue_600));
            tv_name_comment03.setTextColor(UIUtils.getColor(R.color.blue_600));
            LinearLayout view = (LinearLayout) helper.getView(R.id.ll_comment01);
            LinearLayout ll_comment02 = (LinearLayout) helper.getView(R.id.ll_comment02);
            LinearLayout ll_comment03 = (LinearLayout) helper.getView(R.id.ll_comment03);
            // Rows 2 and 3 are shown or hidden on every bind so a reused row does not keep
            // comments from a longer list. Two comments, for example, fill rows 1 and 2 and hide
            // row 3.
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
