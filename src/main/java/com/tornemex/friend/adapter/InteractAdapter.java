/*
 * Binds activity posts to item_interact rows and handles the row's actions: opening details from
 * the comment area, sharing, liking and following. Each bind reformats the start time, fills the
 * text fields, highlights the type name in the description, and sets the like and follow states
 * from isLike and isFollow. Like and follow clicks build a JSON payload through NetWorkUtil and
 * call the protocol's loadData directly in the click handler; a CodeBean code of 0 means success.
 * A successful like updates the row and the bean in place, while a follow result is only reported
 * through FollowListener, which the host registers with setOnFollowListener.
 */
package com.tornemex.friend.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.ActivityBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.protocol.AddActivityLikeNet;
import com.tornemex.friend.protocol.AddIodlNet;
import com.tornemex.friend.protocol.CancelIdolNet;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.SpanUtils;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {

    /**
     * Used to start the detail activity, to share, and for avatar clicks.
     */
    private Context mContext;
    /**
     * Null until setOnFollowListener is called, and doFollow skips the callback while it stays
     * null.
     */
    private FollowListener listener;

    public InteractAdapter(Context context, List<ActivityBean> data) {
        super(R.layout.item_interact, data);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ActivityBean item) {

        // A value starting with 20 loses its first 5 characters, then dashes become 月 and the
        // space becomes 日 plus a space, so yyyy-MM-dd HH:mm shows as MM月dd日 HH:mm.
        if (item.aStartTime.startsWith("20")) {
            String aTime = item.aStartTime.substring(5, item.aStartTime.length()).replace("-", "月").replace(" ", "日 ");
            helper.setText(R.id.aStartTime, aTime);
        } else if (item.aStartTime.contains("日") && item.aStartTime.contains("月")) {
            helper.setText(R.id.aStartTime, item.aStartTime);
        } else {
            // Any other value gets the same replacements without trimming, so MM-dd HH:mm becomes
            // MM月dd日 HH:mm.
            helper.setText(R.id.aStartTime, item.aStartTime.replace("-", "月").replace(" ", "日 "));
        }

        helper.setText(R.id.tv_name, item.uName)
                .setText(R.id.aPublishTime, item.aPublishTime)
                .setText(R.id.aLikeCount, "" + item.aLikeCount)
                .setText(R.id.aTypeName, item.aTypeName)
                .setText(R.id.aCommentCount, "" + item.aCommentCount)
                .setText(R.id.sOrP, item.sOrP)
                .setText(R.id.uAddressName, item.uAddressName)
                .setText(R.id.aAddress, item.aAddress)
                .setText(R.id.tv_read_count, item.aHitCount);

        helper.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // ActivityDetailActivity receives index 1 and the post's aId as activityId.
                mContext.startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class)
                        .putExtra("index", 1)
                        .putExtra("activityId", item.aId));

            }
        });


        // A uSex of 0 shows 男, and any other value shows 女.
        helper.setText(R.id.tv_sex, item.uSex == 0 ? "男" : "女");

        helper.getView(R.id.ll_share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String img = null;
                // The first photo, if there is one, becomes the share image; a null or empty list
                // shares with a null image.
                if (item.aPhotoUrl != null && item.aPhotoUrl.size() != 0) {
                    img = item.aPhotoUrl.get(0);
                }
                // The share link is SHARE_URL_ROOT followed by main.Actdetails with the post id as
                // the activityId query parameter.
                UIUtils.showShare(mContext, null, Constants.SHARE_URL_ROOT + "main.Actdetails?activityId=" + item.aId, item.aDescription, img, item.aTypeName);
            }
        });

        TextView tv_describe = helper.getView(R.id.tv_describe);
        // The type name leads the description with two spaces between them, and the same type name
        // is the keyword coloured main_yellow, so type A and description B give A  B with A
        // highlighted.
        String discription = item.aTypeName + "  " + item.aDescription;

        // If the span cannot be built, the plain combined text is shown instead.
        try {
            SpannableString spannableString = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.main_yellow), discription, item.aTypeName);
            tv_describe.setText(spannableString);
        } catch (Exception e) {
            tv_describe.setText(discription);
            e.printStackTrace();
        }

        UIUtils.getPhoto((ImageView) helper.getView(R.id.userPhotoUrl), item.userPhotoUrl);
        ImageView iv_activity = helper.getView(R.id.iv_activity);
        // The activity image is hidden for a null or empty photo list and made visible again when
        // a recycled row gets an item with photos.
        if (item.aPhotoUrl != null && item.aPhotoUrl.size() != 0) {
            iv_activity.setVisibility(View.VISIBLE);
            UIUtils.getPhoto(iv_activity, item.aPhotoUrl.get(0));
        } else {
            iv_activity.setVisibility(View.GONE);
        }

        UIUtils.clickPhoto((ImageView) helper.getView(R.id.userPhotoUrl), mContext, item.uId);

        TextView aTipCostAndType = helper.getView(R.id.aTipCostAndType);
        // An aTipType of 1 labels the cost as 被奖励, and any other type labels it as 奖励; both are
        // followed by the cost and 元/人.
        aTipCostAndType.setText(item.aTipType == 1 ? "被奖励:" + item.aTipCost + "元/人" : "奖励:" + item.aTipCost + "元/人");

        final TextView tvLikeCount = helper.getView(R.id.aLikeCount);
        final View ll_like = helper.getView(R.id.ll_like);
        final ImageView iv_like = helper.getView(R.id.iv_like);

        // Only an unliked item gets a click handler. A liked item just shows like_select and
        // disables ll_like, so a handler left over from a recycled row cannot fire.
        if (item.isLike == 0) {
            iv_like.setImageResource(R.drawable.like_count);
            ll_like.setEnabled(true);
            ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> data = new HashMap<String, Object>();
                    data.put("activityId", item.aId);
                    data.put("likeUserId", GApp.mUserInfo.uId);

                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(data));
                    AddActivityLikeNet addActivityLikeNet = new AddActivityLikeNet();
                    try {
                        // loadData runs synchronously inside the click. Only code 0 changes the
                        // UI; any other code leaves the row as it was and shows nothing.
                        CodeBean codeBean = addActivityLikeNet.loadData(json);
                        if (codeBean.code == 0) {
                            iv_like.setImageResource(R.drawable.like_select);
                            // The new count is the displayed number plus one, so 7 becomes 8.
                            // isLike and aLikeCount on the bean are updated too, so the next bind
                            // shows the same state, and disabling ll_like blocks a second like.
                            tvLikeCount.setText("" + (Integer.parseInt(tvLikeCount.getText().toString()) + 1));
                            item.isLike = 1;
                            item.aLikeCount++;
                            ll_like.setEnabled(false);
                        }

                    } catch (Exception e) {
                        // Any exception, whether from the request or from parsing the displayed
                        // count, shows the request_error toast.
                        MyToast.error(UIUtils.getString(R.string.request_error));
                        e.printStackTrace();
                    }

                }
            });
        } else {
            iv_like.setImageResource(R.drawable.like_select);
            ll_like.setEnabled(false);
        }

        // When isVip is 0, tv_vip is cleared. A vipLevelId of "1" shows 金级会员, any other
        // number shows 银级会员, and non-numeric text throws.
        if (item.isVip != 0) {
            if (TextUtils.isEmpty(item.vipLevelId)) {
                helper.setText(R.id.tv_vip, "");
            } else {
                helper.setText(R.id.tv_vip, Integer.parseInt(item.vipLevelId) == 1 ? "金级会员" : "银级会员");
            }
        } else {
            helper.setText(R.id.tv_vip, "");
        }

        final TextView tv_add_follow = helper.getView(R.id.tv_add_follow);

        // The label reflects item.isFollow at bind time only. doFollow does not touch it, so it
        // changes only when the row is bound again with a different isFollow.
        if (item.isFollow) {
            tv_add_follow.setText("已关注");
        } else {
            tv_add_follow.setText("+关注");
        }

        tv_add_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFollow(item);
            }
        });


    }

    /**
     * Chooses the request from the current state: a followed item sends CancelIdolNet and an
     * unfollowed one sends AddIodlNet, each with the logged-in user's uId as userId and the
     * poster's uId as an idolId string. success starts true and turns false on a nonzero code or
     * any exception. On success the listener, if set, receives the item; otherwise the warn toast
     * is shown.
     */
    private void doFollow(ActivityBean item) {
        boolean success = true;
        if (item.isFollow) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("userId", GApp.mUserInfo.uId);
            data.put("idolId", "" + item.uId);
            JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(data));

            CancelIdolNet cancelIdolNet = new CancelIdolNet();
            try {
                CodeBean codeBean = cancelIdolNet.loadData(json);
                if (codeBean.code != 0) {
                    success = false;
                }
            } catch (Exception e) {
                success = false;
                e.printStackTrace();
            }
        } else {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("userId", GApp.mUserInfo.uId);
            data.put("idolId", "" + item.uId);
            JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(data));
            AddIodlNet addIodlNet = new AddIodlNet();
            try {
                CodeBean codeBean = addIodlNet.loadData(json);
                if (codeBean.code != 0) {
                    success = false;
                }
            } catch (Exception e) {
                success = false;
                e.printStackTrace();
            }
        }

        if (success) {
            if (listener != null) {
                listener.onFollow(item);
            }
        } else {
            MyToast.warn("网络访问失败");
        }
    }

    /**
     * Replaces any earlier listener, and passing null turns the callback off.
     */
    public void setOnFollowListener(FollowListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the item after a follow or unfollow request returns code 0.
     */
    public interface FollowListener {
        void onFollow(ActivityBean item);
    }
}
