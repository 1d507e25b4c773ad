/*
 * Binds each ShowInfoBean to an item_show row. Author details and counts are set as text, and the
 * avatar, level, VIP badge and like state go through UIUtils. The post's photos appear in one of
 * three views that exclude each other, chosen by how many URLs sPhotoUrl holds. Tapping the
 * comment count or the comment row posts a MessageEvent on the default EventBus. The event carries
 * sId and the count TextView, and the activity is then asked to open the comment dialog.
 */
package com.tornemex.friend.feature.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.ShowDoubleAdapter;
import com.tornemex.friend.adapter.ShowImageAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.callback.MyOnClickListener;
import com.tornemex.friend.feature.me.MyShowActivity;
import com.tornemex.friend.modle.ShowInfoBean;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyShowAdapter extends BaseQuickAdapter<ShowInfoBean, BaseViewHolder> {

    /**
     * Typed as BaseActivity so startCommentDialogFragment can be called, though the constructor
     * only accepts a MyShowActivity.
     */
    private BaseActivity mActivity;

    public MyShowAdapter(MyShowActivity activity, List<ShowInfoBean> data) {
        super(R.layout.item_show, data);
        mActivity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShowInfoBean item) {
        // uSex is parsed as an int: "0" shows the male icon and any other number the female one. A
        // null or non-numeric uSex makes parseInt throw. A null sTime shows as empty text, and the
        // counts become strings by appending "".
        helper.setText(R.id.uName, item.uName).setImageDrawable(R.id.uSex, Integer.parseInt(item.uSex) == 0 ? UIUtils.getResources().getDrawable(R.mipmap.male) : UIUtils.getResources().getDrawable(R.mipmap.female))
                .setText(R.id.sTime, item.sTime == null ? "" : item.sTime)
                .setText(R.id.sCommentCount, item.sCommentCount + "")
                .setText(R.id.sContent, item.sContent)
                .setText(R.id.sLikeCount, item.sLikeCount + "")
                .setText(R.id.sOrP, item.sOrP)
                .setText(R.id.uAddressName, item.uAddressName);

        CircleImageView userPhotoUrl = helper.getView(R.id.userPhotoUrl);
        UIUtils.getPhoto(userPhotoUrl, item.userPhotoUrl);
        // The avatar click is bound to this item's uId on every bind.
        UIUtils.clickPhoto(userPhotoUrl,mActivity,item.uId);

        MyGridView myGridView = (MyGridView) helper.getView(R.id.gv_image);
        MyGridView myGridView2 = (MyGridView) helper.getView(R.id.gv_image2);
        ImageView img = (ImageView) helper.getView(R.id.iv_img);

        // When sPhotoUrl is null, all three image views are hidden.
        if (item.sPhotoUrl != null) {
            //判断 1 还是 2 或者 4 还是 5 6
            if (item.sPhotoUrl.size() == 1) {
                // Every branch sets all three visibilities because rows are recycled, and a view
                // shown for an earlier item must be hidden again. A single URL uses the plain
                // ImageView, and its click listener gets the whole list with index 0.
                myGridView.setVisibility(View.GONE);
                myGridView2.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                img.setOnClickListener(new MyOnClickListener(mActivity, item.sPhotoUrl, 0));
                UIUtils.getPhoto(img, item.sPhotoUrl.get(0));
            } else if (item.sPhotoUrl.size() == 2 || item.sPhotoUrl.size() == 4) {
                // Two or four URLs use gv_image2 with ShowDoubleAdapter. For example, 4 photos
                // land here, while 3 fall through to the next branch.
                myGridView.setVisibility(View.GONE);
                myGridView2.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                myGridView2.setAdapter(new ShowDoubleAdapter(mActivity, item.sPhotoUrl));
            } else {
                // Every other count lands here, including 3, five or more, and an empty list. A
                // new ShowImageAdapter is created on each bind.
                myGridView.setVisibility(View.VISIBLE);
                myGridView2.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                myGridView.setAdapter(new ShowImageAdapter(mActivity, item.sPhotoUrl));
            }
        } else {
            myGridView.setVisibility(View.GONE);
            myGridView2.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
        }

        UIUtils.getLevels((ImageView) helper.getView(R.id.vLevelId), item.vLevelId);
        // The like-count view gets this item's isLike and sId, so its state follows the bound
        // post.
        UIUtils.getShowCommentLike((TextView) helper.getView(R.id.sLikeCount), item.isLike, item.sId);
        UIUtils.getVip((ImageView) helper.getView(R.id.vipLevelId), item.vipLevelId, item.isVip);

        TextView scommentcount = helper.getView(R.id.sCommentCount);
        // The listener captures the final helper and item, so it acts on the post bound at this
        // moment. The event is posted before the dialog is started.
        scommentcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*评论*/
                EventBus.getDefault().post(new MessageEvent(item.sId, (TextView) helper.getView(R.id.sCommentCount)));
                mActivity.startCommentDialogFragment();
            }
        });

        LinearLayout ll_comment = (LinearLayout) helper.getView(R.id.ll_comment);
        // The ll_comment row repeats the count view's action, so a tap on either posts the same
        // event and opens the same dialog.
        ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(item.sId, (TextView) helper.getView(R.id.sCommentCount)));
                mActivity.startCommentDialogFragment();
            }
        });
    }
}
