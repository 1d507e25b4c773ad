/*
 * Binds each pending private-chat request to an item_private_chat row, and sends the user's answer
 * when one of the row's buttons is tapped. convert fills in the name, the time, a fixed request
 * message and the avatar. It then wires two buttons: stv_agree calls agreeChatRequest, and
 * stv_next sends an ActivityConfirmRequest inline. Both requests build the same map of the row's
 * uId and the signed-in user's uId, pass it through NetWorkUtil's getBaseJson, and read the result
 * as soon as loadData returns. A code of 0 hides the tapped controls, and an exception shows the
 * request_error toast.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.GetChatRequestLisBean;
import com.tornemex.friend.protocol.ActivityConfirmRequest;
import com.tornemex.friend.protocol.AgreeChatRequestNet;
import com.tornemex.friend.ui.activity.ApplyPrivateChatActivity;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public  class PrivateChatAdapter extends BaseQuickAdapter<GetChatRequestLisBean, BaseViewHolder> {
    private final ApplyPrivateChatActivity mActivity;

    public PrivateChatAdapter(Activity activity, List<GetChatRequestLisBean> data) {
        super(R.layout.item_private_chat, data);
        // The cast requires the host to be an ApplyPrivateChatActivity; any other Activity throws
        // ClassCastException here. The adapter later uses this host to finish the screen and to
        // show toasts.
        mActivity = (ApplyPrivateChatActivity) activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetChatRequestLisBean item) {
        helper.setText(R.id.uName, item.uName)
                .setText(R.id.requestTime, item.requestTime)
                .setText(R.id.content, "向你发起了私聊请求");

        UIUtils.getPhoto((CircleImageView) helper.getView(R.id.userPhotoUrl), item.userPhotoUrl);
        UIUtils.clickPhoto((ImageView) helper.getView(R.id.userPhotoUrl), mActivity, item.uId);

       // Kept as a final local so the click listener hides the button that was bound on this pass;
       // each bind replaces the listener.
       final SuperTextView stv_agree = helper.getView(R.id.stv_agree);
        stv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeChatRequest(stv_agree, item.uId);
            }
        });
        final View ll_show = helper.getView(R.id.ll_show);
        final View view = helper.getView(R.id.stv_next);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Map<String, Object> map = new HashMap<>();
                 // userId carries the requester's uId as a string and requestUserId carries the
                 // current user's uId, the same pair that agreeChatRequest sends.
                 map.put("userId", item.uId + "");
                 map.put("requestUserId", GApp.mUserInfo.uId);

                 JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                 ActivityConfirmRequest net = new ActivityConfirmRequest();

                 try {
                     Response data = net.loadData(json);
                     // Code 0 hides both the stv_next button and the ll_show block; any other code
                     // shows the response msg through the activity.
                     if (data.code == 0) {
                         view.setVisibility(View.GONE);
                         ll_show.setVisibility(View.GONE);
                     } else {
                         mActivity.showToast(data.msg);
                     }

                 } catch (Exception e) {
                     MyToast.error(UIUtils.getString(R.string.request_error));
                     e.printStackTrace();
                 }
             }
         });
    }

    /**
     * Sends the agree request for uId. Only code 0 acts: it finishes the activity, posts a
     * MessageEvent whose CONCEAL field holds the tapped button, then hides that button. Other
     * codes change nothing, and an exception shows the request_error toast.
     */
    private void agreeChatRequest(SuperTextView stv, int uId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", uId + "");
        map.put("requestUserId", GApp.mUserInfo.uId);

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        AgreeChatRequestNet net = new AgreeChatRequestNet();

        try {
            CodeBean data = net.loadData(json);
            if (data.code == 0) {
                mActivity.finish();
                MessageEvent event = new MessageEvent();
                event.CONCEAL = stv;
                EventBus.getDefault().post(event);
                stv.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }
}
