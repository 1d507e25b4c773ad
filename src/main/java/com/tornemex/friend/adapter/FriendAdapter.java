/*
 * Binds friend rows (name, address, sex, avatar, level and VIP badges) and wires the private-chat
 * button. The mIndex given to the constructor selects the behaviour: 0 opens a RongIM private chat
 * at once. Any other value applies a rule on the viewer's VIP and V levels and the row's V level,
 * which either opens the chat or shows a dialog. The dialog's positive button opens the +V or VIP
 * screen or calls chatRequest. chatRequest reads mRequestUserId, the shared field set on each tap,
 * so a request always targets the row tapped last.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.carbs.android.library.MDDialog;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.feature.me.VipCenterActivity;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.GetFriendListBean;
import com.tornemex.friend.protocol.ChatRequestNet;
import com.tornemex.friend.ui.activity.AddVImgActivity;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendAdapter extends BaseQuickAdapter<GetFriendListBean, BaseViewHolder> {
    private final BaseActivity mContext;
    private final int mIndex;
    private MDDialog mMdDialog;
    private int mRequestUserId;

    public FriendAdapter(Activity context, List<GetFriendListBean> data, int index) {
        super(R.layout.friend_item, data);
        // The host must be a BaseActivity.
        this.mContext = (BaseActivity) context;
        mIndex = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetFriendListBean item) {
        helper.setText(R.id.uName, item.uName)
                .setText(R.id.sOrP, item.sOrP)
                .setText(R.id.uAddressName, item.uAddressName);
        UIUtils.clickPhoto((ImageView) helper.getView(R.id.userPhotoUrl), mContext, item.uId);
        UIUtils.getSex(item.uSex, (ImageView) helper.getView(R.id.uSex));
        UIUtils.getPhoto((ImageView) helper.getView(R.id.userPhotoUrl), item.userPhotoUrl);
        CircleImageView userPhotoUrl = helper.getView(R.id.userPhotoUrl);
        UIUtils.getPhoto(userPhotoUrl, item.userPhotoUrl);
        UIUtils.getLevels((ImageView) helper.getView(R.id.vLevelId), item.vLevelId);
        UIUtils.getVip((ImageView) helper.getView(R.id.vipLevelId), item.vipLevelId, item.isVip);
        if (mIndex == 0) {
            helper.getView(R.id.private_chat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RongIM.getInstance().startPrivateChat(mContext, "" + item.uId, item.uName);
                }
            });
        } else {
            // 陌生人聊天
            helper.getView(R.id.private_chat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored before the decision so that a later "申请" press in the dialog sends
                    // the request for this row; one field serves all rows, so tapping another row
                    // replaces it.
                    mRequestUserId = item.uId;
                    // 根据自己的vip等级、v等级和对方的v等级决定直接私聊或弹出提示
                    if (TextUtils.isEmpty(GApp.mUserInfo.vipLevelId)) {
                        // With no VIP level and no V level, the only offer is the +V prompt.
                        if (TextUtils.isEmpty(GApp.mUserInfo.vLevelId)) {
                            dialogShow(new String[]{"你们未互关,未+V用户不能和其他用户私聊"}, "去+V", "取消");
                        } else {
                            // Own V level 2 or 5 chats directly unless the row's vLevelId is empty
                            // or 5, which needs an application: own 2 with row 3 chats, and own 2
                            // with row 5 shows the dialog.
                            if (Integer.parseInt(GApp.mUserInfo.vLevelId) == 2 || Integer.parseInt(GApp.mUserInfo.vLevelId) == 5) {
                                if (!TextUtils.isEmpty(item.vLevelId) && Integer.parseInt(item.vLevelId) != 5) {
                                    RongIM.getInstance().startPrivateChat(mContext, "" + item.uId, item.uName);
                                } else {
                                    dialogShow(new String[]{"你们未互关,跟女神私聊需要申请"}, "申请", "取消");
                                }
                            } else {
                                // Other own V levels must always ask: a row level other than 5
                                // offers an application, while an empty or 5 row level points to
                                // the membership screen.
                                if (!TextUtils.isEmpty(item.vLevelId) && Integer.parseInt(item.vLevelId) != 5) {
                                    dialogShow(new String[]{"你们未互关,跟TA私聊需要申请"}, "申请", "取消");
                                } else {
                                    dialogShow(new String[]{"你们未互关,暂时不能和女神私聊", "成为会员尊享私聊多项特权."}, "了解会员", "我知道了");
                                }
                            }
                        }
                    } else {
                        // VIP level 1 always chats. Any other VIP level chats unless the row's
                        // vLevelId is empty or 5. Non-numeric levels make parseInt throw inside
                        // the click handler.
                        if (Integer.parseInt(GApp.mUserInfo.vipLevelId) == 1) {
                            RongIM.getInstance().startPrivateChat(mContext, "" + item.uId, item.uName);
                        } else {
                            if (!TextUtils.isEmpty(item.vLevelId) && Integer.parseInt(item.vLevelId) != 5) {
                                RongIM.getInstance().startPrivateChat(mContext, "" + item.uId, item.uName);
                            } else {
                                dialogShow(new String[]{"你们未互关,跟女神聊天需要申请"}, "申请", "取消");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds and shows the prompt dialog, with arr as its message lines. btnMsg is both the
     * positive label and the key of the switch below, so callers must pass exactly one of its case
     * strings. The negative button has no listener and just closes. mMdDialog keeps the newest
     * dialog so the positive listener can dismiss it.
     */
    private void dialogShow(final String[] arr, final String btnMsg, String btnNext) {
        mMdDialog = new MDDialog.Builder(mContext)
                .setMessages(arr)
                .setTitle("温馨提示")
                .setPrimaryTextColor(UIUtils.getColor(R.color.main_yellow))
                .setNegativeButton(btnNext, null)
                .setPositiveButton(btnMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A label with no matching case does nothing but dismiss; "申请" is the last
                        // case, so it needs no break.
                        switch (btnMsg) {
                            case "去+V":
                                mContext.startActivity(new Intent(UIUtils.getContext(), AddVImgActivity.class));
                                break;
                            case "了解会员":
                                mContext.startActivity(new Intent(UIUtils.getContext(), VipCenterActivity.class));
                                break;
                            case "申请":
                                chatRequest();
                        }
                        mMdDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Asks the server for chat permission with the user of the row last tapped.
     */
    private void chatRequest() {
        // The request pairs the viewer's uId with mRequestUserId; getBaseJson then wraps this map
        // before sending.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("requestUserId", mRequestUserId);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        ChatRequestNet net = new ChatRequestNet();
        try {
            // 提交聊天请求
            CodeBean data = net.loadData(json);
            // Code 0 counts as success; any other code shows a warning. An exception, including a
            // null result, shows the error toast instead.
            if (data.code != 0) {
                MyToast.warn(UIUtils.getString(R.string.request_error));
            }else {
                MyToast.success("提交成功，请等待对方同意");
            }
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }
}
