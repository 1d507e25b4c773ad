// Plain stand-in for RongCloud push's receiver: a broadcast with "targetId"/"targetUserName" is handed on as arrived, or as clicked when its action ends in "CLICKED".
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(
                intent.getStringExtra("targetId"), intent.getStringExtra("targetUserName"));
        if (String.valueOf(intent.getAction()).endsWith("CLICKED")) {
            onNotificationMessageClicked(context, message);
        } else {
            onNotificationMessageArrived(context, message);
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
