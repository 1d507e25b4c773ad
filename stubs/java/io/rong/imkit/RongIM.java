// Plain stand-in for RongCloud IMKit's RongIM (no IM cloud here): connect succeeds, no message ever arrives, chats open a plain screen.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM sInstance = new RongIM();
    private static UserInfoProvider sUserInfoProvider;
    private static GroupInfoProvider sGroupInfoProvider;
    private String mUserId;
    private String mQuietStart;
    private int mQuietSpanMinutes;

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    private static final java.util.List<Object> sTemplates = new java.util.ArrayList<>();

    /** Nothing to set up: there is no cloud to reach. */
    public static void init(Context context) {
    }

    public static void registerMessageType(Class<? extends io.rong.imlib.model.MessageContent> type) {
        sTemplates.add(type);
    }

    public static void registerMessageTemplate(io.rong.imkit.widget.provider.TextMessageItemProvider provider) {
        sTemplates.add(provider);
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    /** The token stands for the user: it comes back as the user id, on the main thread. */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        sInstance.mUserId = token == null ? "" : token;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(sInstance.mUserId);
            }
        });
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        sGroupInfoProvider = provider;
    }

    /** No message ever arrives, so the observer is told 0. */
    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        post(new Runnable() {
            @Override
            public void run() {
                observer.onCountChanged(0);
            }
        });
    }

    /** The stand-in keeps no observer, so there is nothing to remove. */
    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        StubConversationActivity.open(context, "与" + (title == null ? targetUserId : title) + "的聊天");
    }

    public void logout() {
        mUserId = null;
    }

    public void setNotificationQuietHours(String startTime, int spanMinutes, final RongIMClient.OperationCallback callback) {
        mQuietStart = startTime;
        mQuietSpanMinutes = spanMinutes;
        succeed(callback);
    }

    public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
        mQuietStart = null;
        mQuietSpanMinutes = 0;
        succeed(callback);
    }

    private static void succeed(final RongIMClient.OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
