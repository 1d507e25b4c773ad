/*
 * Routes the app at launch: first-run users go to the guide screen, users with a stored profile
 * are restored and sent on to chat or the main screen, and everyone else goes to login. initData
 * reads the guide flag and then the "token" preferences. A saved profile is parsed into
 * GApp.mUserInfo and the saved chat token into GApp.ryunToken, and both are used for the chat
 * connection and the push alias before any navigation happens. The activity registers itself as an
 * unread-count observer, and onDestroy removes it, so those two calls must stay paired.
 */
package com.tornemex.friend.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.callback.RYCallBack;
import com.tornemex.friend.callback.UMCallBack;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.UserInfoBean;
import com.tornemex.friend.utils.PreferenceUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.utils.UmengEventUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UHandler;
import com.umeng.message.entity.UMessage;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.push.notification.PushNotificationMessage;

public class LaunchActivity extends BaseActivity implements IUnReadMessageObserver {

    /**
     * Last unread count reported through onCountChanged, clamped to the range 0..99.
     */
    private int mCount;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initData() {

        boolean guideFinish = PreferenceUtil.getBoolean(LaunchActivity.this,
                Constants.KEY_GUIDE_FINISH, false);
        // The default of false means a fresh install, with no stored key, always shows the guide
        // first.
        if (!guideFinish) {
            startActivity(GuideActivity.class);
        } else {
            final SharedPreferences sp = getSharedPreferences("token", Context.MODE_PRIVATE);
            String userInfo = sp.getString("userinfo", "");
            // A missing profile reads as the empty default, so the launch falls through to
            // LoginActivity.
            if (!TextUtils.isEmpty(userInfo)) {

                // GApp.mUserInfo must be filled here because the alias call and the login event
                // below both read its uId.
                GApp.mUserInfo = new Gson().fromJson(userInfo, UserInfoBean.class);
                GApp.ryunToken = sp.getString("rytoken", "");
                RongIM.connect(GApp.ryunToken, new RYCallBack());

                // Ties the push alias of type "userId" to this account so pushes can target it;
                // the outcome goes to UMCallBack.
                PushAgent.getInstance(UIUtils.getContext()).addAlias(GApp.mUserInfo.uId, "userId", new UMCallBack());

                // These five conversation types are the ones counted toward the unread total.
                Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE};
                RongIM.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes); //设置观察者

                // When the launch carries a "bean" push notification extra, the private chat with
                // its target opens in place of MainActivity.
                PushNotificationMessage bean = (PushNotificationMessage) getIntent().getSerializableExtra("bean");
                if (bean != null) {
                    RongIM.getInstance().startPrivateChat(this, bean.getTargetId(), bean.getTargetUserName());
                } else {
                    startActivity(MainActivity.class);
                    // The login event is logged only on the MainActivity path, not when a
                    // notification opens a chat.
                    UmengEventUtils.toLoginClick(this, GApp.mUserInfo.uId, GApp.mUserInfo.uTelephone);
                }
            } else {
                startActivity(LoginActivity.class);
            }

            // This handler is set outside the profile check, so it is installed for logged-in and
            // logged-out launches, but not on the guide path; each branch only prints the message
            // text.
            PushAgent.getInstance(UIUtils.getContext()).setMessageHandler(new UHandler() {
                @Override
                public void handleMessage(Context context, UMessage uMessage) {
                    switch (uMessage.builder_id) {
                        case 1:
                            System.out.println("消息1\t" + uMessage.text);
                            break;
                        case 2:
                            System.out.println("消息2\t" + uMessage.text);

                            break;
                        case 3:
                            System.out.println("消息3\t" + uMessage.text);

                            break;
                        case 4:
                            System.out.println("消息4\t" + uMessage.text);

                            break;
                        default:
                            System.out.println("其他消息\t" + uMessage.text);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onCountChanged(int count) {
        // Worked values: 0 gives 0, 42 gives 42, 150 gives 99; a negative count also lands in the
        // last branch and gives 99.
        if (count == 0) {
            this.mCount = 0;
        } else if (count > 0 && count < 100) {
            this.mCount = count;
        } else {
            this.mCount = 99;
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the shared RongIM instance stops calling back into a
        // destroyed activity.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        super.onDestroy();
    }
}
