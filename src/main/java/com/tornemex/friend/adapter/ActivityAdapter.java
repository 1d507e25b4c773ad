/*
 * Binds each ActivityBean to an hd_item row, filling in text, icons, the voice clip and the tip
 * label, then wiring click handlers. The mIndex given at construction picks the action button's
 * mode in convert: apply or manage in case 0, manage in case 1, fixed applied or expired states in
 * cases 2 and 3, and manage or disabled in case 4. Like, apply and delete taps send a request
 * through a protocol class's loadData inside the click handler. The returned code decides how the
 * row's views and the bound item change. Deletion goes through a confirm dialog and reports
 * success to an optional OnActivityDeletedListener.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.carbs.android.library.MDDialog;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.entity.AudioEntity;
import com.tornemex.friend.modle.ActivityBean;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.protocol.AddActivityApplyNet;
import com.tornemex.friend.protocol.AddActivityLikeNet;
import com.tornemex.friend.protocol.DeleteActivityNet;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.ui.activity.ActivityManageActivtiy;
import com.tornemex.friend.ui.activity.ApplyExplainActivity;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.CommonSoundItemView;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {
    /**
     * Display mode chosen by the host; convert switches on it with cases 0 to 4, and any other
     * value leaves the action button as the row view last had it.
     */
    private final int mIndex;
    /**
     * Starts every detail, manage and explain screen; the apply path that fails canNext casts it
     * to Activity, so hosts should pass an Activity.
     */
    private final Context mContext;
    /**
     * Most recent delete confirmation; the positive button dismisses through this field, so each
     * new dialog replaces the one it refers to.
     */
    private MDDialog mMdDialog;
    /**
     * May stay null; dialogShow checks for null before calling it.
     */
    private OnActivityDeletedListener onActivityDeletedListener;

    public ActivityAdapter(Context context, int index, List<ActivityBean> data) {
        super(R.layout.hd_item, data);
        mIndex = index;
        mContext = context;
    }

    /**
     * Runs for each row as it is bound, including recycled views, so every view whose state
     * depends on the item is set in both branches of its condition.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ActivityBean item) {
        // aStartTime has every '-' replaced by 月 and then every space by '日 ', so a value shaped
        // MM-DD hh:mm shows as MM月DD日 hh:mm; the counts become text by appending an empty string.
        helper.setText(R.id.uName, item.uName)
                .setText(R.id.aPublishTime, item.aPublishTime)
                .setText(R.id.tv_type, "1".equals(item.activityType) ? "约玩" : "约TA")
                .setText(R.id.aStartTime, item.aStartTime.replace("-", "月").replace(" ", "日 "))
                .setText(R.id.aLikeCount, item.aLikeCount + "")
                .setText(R.id.aTypeName, item.aTypeName)
                .setText(R.id.aCommentCount, item.aCommentCount + "")
                .setText(R.id.sOrP, item.sOrP)
                .setText(R.id.uAddressName, item.uAddressName)
                .setText(R.id.aAddress, item.aAddress);

        // Overrides the tv_type text set in the chain above: '1' gives 约玩, '2' gives 约Ta, and any
        // other value, null included, gives 竞价.
        TextView tvType = helper.getView(R.id.tv_type);
        if ("1".equals(item.activityType)) {
            tvType.setText("约玩");
        } else if ("2".equals(item.activityType)) {
            tvType.setText("约Ta");
        } else {
            tvType.setText("竞价");
        }

        // Default comment-count click, opening the detail screen with index 1 and no layoutIndex;
        // comment() replaces it in each switch branch except the owner path of case 0, which
        // breaks out early, and any mIndex outside 0 to 4.
        helper.getView(R.id.aCommentCount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class)
                        .putExtra("index", 1)
                        .putExtra("activityId", item.aId));
            }
        });
        View tvDelete = helper.getView(R.id.tv_delete);
        // Delete is offered only when the row's author matches GApp.selfBean; the GONE branch
        // keeps a recycled row that came from the author's item from still showing the button.
        if (item.uId == GApp.selfBean.uId) {
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogShow(item, new String[]{"约玩删除后不能恢复，是否删除？"}, "删除", "取消");
                }
            });
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        UIUtils.getSex(item.uSex, (ImageView) helper.getView(R.id.uSex));

        helper.getView(R.id.aForward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the first photo when there is one; with a null or empty list imgUrl stays
                // null and showShare gets no image.
                String imgUrl = null;
                if (item.aPhotoUrl == null || item.aPhotoUrl.size() == 0) {

                } else {
                    imgUrl = item.aPhotoUrl.get(0);
                }
                // The shared link carries only the activity id as its query parameter.
                UIUtils.showShare(mContext, null, "http://app.example/main.Actdetails?activityId=" + item.aId, item.aDescription, imgUrl, item.aTypeName);
            }
        });

        UIUtils.getPhoto((ImageView) (helper.getView(R.id.userPhotoUrl)), item.userPhotoUrl);
        /**点击头像*/
        UIUtils.clickPhoto((ImageView) (helper.getView(R.id.userPhotoUrl)), mContext, item.uId);
        // INVISIBLE rather than GONE keeps the voice area's space in the layout when there is no
        // voice URL.
        if (TextUtils.isEmpty(item.aVoice)) {
            helper.getView(R.id.ll_voice).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.ll_voice).setVisibility(View.VISIBLE);
            // The entity carries only the voice URL, with its duration fixed at 0.
            AudioEntity entity = new AudioEntity();
            entity.setUrl(item.aVoice);
            entity.setDuration(0);
            CommonSoundItemView view = (CommonSoundItemView) helper.getView(R.id.recording);
            // 设置数据
            view.setSoundData(entity);
        }
        TextView aTipCostAndType = helper.getView(R.id.aTipCostAndType);
        // aTipType 1 labels the cost 被奖励 and any other type labels it 奖励; for example, aTipCost 10
        // with type 2 shows 奖励:10元/人.
        aTipCostAndType.setText(item.aTipType == 1 ? "被奖励:" + item.aTipCost + "元/人" : "奖励:" + item.aTipCost + "元/人");
        final TextView tvLikeCount = helper.getView(R.id.aLikeCount);
        // isLike 0 shows the empty heart and an active button; any other value shows the filled
        // icon and disables it, so a successful like can't be repeated from this row.
        if (item.isLike == 0) {
            tvLikeCount.setCompoundDrawables(unlikedIcon(), null, null, null);
            tvLikeCount.setEnabled(true);
            tvLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends activityId and the current user's id, wrapped by getBaseJson; loadData
                    // runs inside the click handler and its code decides the update.
                    Map<String, Object> map = new HashMap<>();
                    map.put("activityId", item.aId);
                    map.put("likeUserId", GApp.mUserInfo.uId);
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    AddActivityLikeNet net = new AddActivityLikeNet();
                    try {
                        CodeBean data = net.loadData(json);
                        // On code 0 the view and the item change together: the shown count is
                        // parsed and goes from, say, 5 to 6, and item.isLike and aLikeCount are
                        // updated so a later rebind shows the same liked state. Any other code
                        // changes nothing and shows no message.
                        if (data.code == 0) {
                            tvLikeCount.setCompoundDrawables(likedIcon(), null, null, null);
                            tvLikeCount.setText("" + (Integer.parseInt(tvLikeCount.getText().toString()) + 1));
                            tvLikeCount.setEnabled(false);
                            item.isLike = 1;
                            item.aLikeCount++;
                        }
                    } catch (Exception e) {
                        MyToast.error(UIUtils.getString(R.string.request_error));
                        e.printStackTrace();
                    }
                }
            });
        } else {
            tvLikeCount.setCompoundDrawables(likedIcon(), null, null, null);
            tvLikeCount.setEnabled(false);
        }
        UIUtils.getVip((ImageView) (helper.getView(R.id.vipLevelId)), item.vipLevelId, item.isVip);
        UIUtils.getLevels((ImageView) (helper.getView(R.id.vLevelId)), item.vLevelId);
        // Action button; its text, colors, enabled state and click handler depend on mIndex and on
        // whether the current user owns the activity.
        final SuperTextView mbtn_sq = helper.getView(R.id.stv_submit);
        switch (mIndex) {
            // Mode 0: while isApply is 0 the owner gets 互动管理 and everyone else gets an apply
            // button; once applied, the button shows the disabled noapplyactivity state.
            case 0:
                if (item.isApply == 0) {
                    // Compares the user info id string with the item's uId as text; the break
                    // below leaves the switch before comment() runs, so the owner keeps the
                    // default comment click set earlier.
                    if (GApp.mUserInfo.uId.equals(item.uId + "")) {
                        mbtn_sq.setEnabled(true);
                        mbtn_sq.setText("互动管理");
                        mbtn_sq.setTextColor(UIUtils.getResources().getColor(R.color.btn_true));
                        mbtn_sq.setStrokeColor(UIUtils.getColor(R.color.btn_true));
                        mbtn_sq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mContext.startActivity(new Intent(UIUtils.getContext(), ActivityManageActivtiy.class)
                                        .putExtra("activityId", item.aId));
                            }
                        });
                        break;
                    } else {
                        mbtn_sq.setEnabled(true);
                        mbtn_sq.setText(UIUtils.getString(R.string.applyactivity));
                        mbtn_sq.setTextColor(UIUtils.getResources().getColor(R.color.btn_true));
                        mbtn_sq.setStrokeColor(UIUtils.getColor(R.color.btn_true));
                        mbtn_sq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // When canNext fails, GApp.dialogShow is shown on the host
                                // Activity instead of applying.
                                if (GApp.canNext()) {
                                        // A MessageEvent carrying this button is posted to
                                        // EventBus before the apply begins.
                                        MessageEvent event = new MessageEvent();
                                        event.STV = mbtn_sq;
                                        EventBus.getDefault().post(event);
                                    // Both tip types follow the same rule: a zero cost applies at
                                    // once through applyToActivity, and any other cost opens
                                    // ApplyExplainActivity with the whole item as an extra.
                                    if (item.aTipType == 1) {
                                        if (item.aTipCost == 0) {
                                            applyToActivity(item.aId, mbtn_sq, helper.getLayoutPosition());
                                        } else {
                                            mContext.startActivity(new Intent(UIUtils.getContext(), ApplyExplainActivity.class)
                                                    .putExtra("item", item));

                                        }
                                    } else {
                                        if (item.aTipCost == 0) {
                                            applyToActivity(item.aId, mbtn_sq, helper.getLayoutPosition());
                                        } else {
                                            mContext.startActivity(new Intent(UIUtils.getContext(), ApplyExplainActivity.class)
                                                    .putExtra("item", item));

                                        }
                                    }
                                } else {
                                    // The cast requires mContext to be an Activity; any other
                                    // context throws ClassCastException here.
                                    Activity activity = (Activity) mContext;
                                    GApp.dialogShow(activity);
                                }
                            }
                        });
                    }

                } else {
                    // Already applied: grey text and stroke, the noapplyactivity label, and the
                    // button disabled.
                    mbtn_sq.setTextColor(UIUtils.getResources().getColor(R.color.text_color));
                    mbtn_sq.setStrokeColor(UIUtils.getColor(R.color.text_color));
                    mbtn_sq.setText(UIUtils.getString(R.string.noapplyactivity));
                    mbtn_sq.setEnabled(false);
                }
                comment((TextView) helper.getView(R.id.aCommentCount), 0, 1, item);
                break;
            // Mode 1 always shows 约玩管理 opening the manage screen, without an ownership check, and
            // leaves colors and enabled state as they are.
            case 1:
                comment((TextView) helper.getView(R.id.aCommentCount), 1, 1, item);
                mbtn_sq.setText("约玩管理");
                mbtn_sq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(UIUtils.getContext(), ActivityManageActivtiy.class)
                                .putExtra("activityId", item.aId));
                    }
                });
                break;
            // Modes 2 and 3 show fixed, disabled labels (已申请, 已过期) in btn_false color; no click
            // handler is set, and being disabled keeps taps from firing.
            case 2:
                comment((TextView) helper.getView(R.id.aCommentCount), 2, 1, item);
                mbtn_sq.setText("已申请");
                mbtn_sq.setEnabled(false);
                mbtn_sq.setStrokeColor(UIUtils.getColor(R.color.btn_false));
                mbtn_sq.setTextColor(UIUtils.getColor(R.color.btn_false));
                break;
            case 3:
                comment((TextView) helper.getView(R.id.aCommentCount), 3, 1, item);
                mbtn_sq.setText("已过期");
                mbtn_sq.setEnabled(false);
                mbtn_sq.setStrokeColor(UIUtils.getColor(R.color.btn_false));
                mbtn_sq.setTextColor(UIUtils.getColor(R.color.btn_false));
                break;
            // Mode 4 lets the owner manage whatever isApply is, and gives others the disabled
            // noapplyactivity state; unlike the owner path of case 0, this path reaches comment()
            // with layoutIndex 0.
            case 4:
                if (GApp.mUserInfo.uId.equals(item.uId + "")) {
                    mbtn_sq.setEnabled(true);
                    mbtn_sq.setText("互动管理");
                    mbtn_sq.setTextColor(UIUtils.getResources().getColor(R.color.btn_true));
                    mbtn_sq.setStrokeColor(UIUtils.getColor(R.color.btn_true));
                    mbtn_sq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mContext.startActivity(new Intent(UIUtils.getContext(), ActivityManageActivtiy.class)
                                    .putExtra("activityId", item.aId));
                        }
                    });

                } else {
                    mbtn_sq.setTextColor(UIUtils.getResources().getColor(R.color.text_color));
                    mbtn_sq.setStrokeColor(UIUtils.getColor(R.color.text_color));
                    mbtn_sq.setText(UIUtils.getString(R.string.noapplyactivity));
                    mbtn_sq.setEnabled(false);
                }

                comment((TextView) helper.getView(R.id.aCommentCount), 0, 1, item);
                break;
        }
    }

    /**
     * Confirms deletion. Code 0 reports success and notifies the listener. Any other code shows
     * the server message and leaves the dialog open. An exception shows an error and still
     * dismisses.
     */
    private void dialogShow(final ActivityBean item, String[] arr, String btnMsg, String btnNext) {
        // Builds and shows a new dialog on each call and stores it in mMdDialog so the positive
        // click can dismiss it; the negative button gets a null listener.
        mMdDialog = new MDDialog.Builder(mContext)
                .setMessages(arr)
                .setTitle("温馨提示")
                .setPrimaryTextColor(UIUtils.getColor(R.color.main_yellow))
                .setNegativeButton(btnNext, null)
                .setPositiveButton(btnMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the activity id is sent; the request runs inside the positive
                        // button's click handler.
                        Map<String, Object> map = new HashMap<>();
                        map.put("activityId", item.aId);
                        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                        DeleteActivityNet net = new DeleteActivityNet();
                        try {
                            CodeBean data = net.loadData(json);
                            if (data.code == 0) {
                                MyToast.success("删除成功");
                                if (onActivityDeletedListener != null) {
                                    onActivityDeletedListener.onDeleted();
                                }
                            } else {
                                MyToast.error(data.msg);
                                return;
                            }
                        } catch (Exception e) {
                            MyToast.error(UIUtils.getString(R.string.request_error));
                            e.printStackTrace();
                        }
                        mMdDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Replaces the comment-count click so it opens ActivityDetailActivity with the given
     * layoutIndex, index and activity id. Modes 0 to 3 pass their own number as layoutIndex, mode
     * 4 passes 0, and every call here passes index 1.
     */
    private void comment(TextView acommentcount, final int layoutIndex, final int index, final ActivityBean item) {
        acommentcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class)
                        .putExtra("layoutIndex", layoutIndex)
                        .putExtra("index", index)
                        .putExtra("activityId", item.aId));
            }
        });
    }

    /**
     * setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to its
     * minimum size before it is returned; without them the icon would not appear.
     */
    @NonNull
    private Drawable likedIcon() {
        Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.yeslike);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Same bounds rule as likedIcon, applied to the not-liked icon.
     */
    @NonNull
    private Drawable unlikedIcon() {
        Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.nolike);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * EventBus calls this for posted MessageEvents only while the adapter is registered, and this
     * class never registers itself.
     */
    @Subscribe
    public void getStv(MessageEvent event) {
        if(event.mCode == 1001){

        }

    }


    /**
     * Sends activityId and the current user's id. On code 0 the button turns into the disabled
     * noapplyactivity state with a success toast. A non-zero code changes nothing and shows
     * nothing, and an exception shows request_error.
     */
    private void applyToActivity(String activityId, final SuperTextView mbtn_sq, int layoutPosition) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("userId", GApp.mUserInfo.uId);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        AddActivityApplyNet net = new AddActivityApplyNet();
        try {
            BaseCodeHasDataBean data = net.loadData(json);
            if (data.code == 0) {
                mbtn_sq.setTextColor(UIUtils.getResources().getColor(R.color.text_color));
                mbtn_sq.setStrokeColor(UIUtils.getColor(R.color.text_color));
                mbtn_sq.setText(UIUtils.getString(R.string.noapplyactivity));
                mbtn_sq.setEnabled(false);
                MyToast.success("报名成功");
            }
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    /**
     * Holds a single listener; a later call replaces it, and null turns notification off.
     */
    public void setOnActivityDeletedListener(OnActivityDeletedListener listener) {
        this.onActivityDeletedListener = listener;
    }

    /**
     * Called from the delete dialog's click handler after a delete request returns code 0.
     */
    public interface OnActivityDeletedListener {
        void onDeleted();
    }
}
