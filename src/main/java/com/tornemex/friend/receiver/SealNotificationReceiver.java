/*
 * Lets push notifications show as the push SDK normally would, and on a click redirects to
 * LaunchActivity only when a stored logout flag is set.
 */
package com.tornemex.friend.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tornemex.friend.ui.activity.LaunchActivity;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 融云推送服务相关接口
 * 重写onNotificationMessageArrived()和onNotificationMessageClicked()方法
 * 在不同的条件下拦截通知或者通知点击回调事件。
 */
public class SealNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        // Returning false here intercepts no arriving notification.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        // The flag is read from the private "logout" preferences file and defaults to false, so
        // the redirect happens only after something has stored true under "isLogout".
        SharedPreferences mSharedPreferences = context.getSharedPreferences("logout", Context.MODE_PRIVATE);
        //判断是否用户点击注销
        boolean isLogout = mSharedPreferences.getBoolean("isLogout", false);

        if (isLogout) {
            Intent intent = new Intent();
            intent.putExtra("bean", pushNotificationMessage);
            // The receiver's Context is not an Activity, so Android needs FLAG_ACTIVITY_NEW_TASK
            // to start one from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setClass(context, LaunchActivity.class);

            context.startActivity(intent);

            // Returning true reports the click as handled here, after LaunchActivity gets the push
            // message under the "bean" extra.
            return true;
        }
        return false;
    }
}
