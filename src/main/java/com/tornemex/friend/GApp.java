package com.tornemex.friend;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.os.StrictMode;
import android.text.TextUtils;

import com.tornemex.friend.callback.UMRegisterCallback;
import com.tornemex.friend.feature.me.MeEditActivity;
import com.tornemex.friend.feature.me.model.GetMyHomePageDataBean;
import com.tornemex.friend.message.RequestMessage;
import com.tornemex.friend.modle.GroupBean;
import com.tornemex.friend.modle.UserInfoBean;
import com.tornemex.friend.provider.MyTextMessageItemProvider;
import com.tornemex.friend.utils.GetJsonDataUtil;
import com.tornemex.friend.utils.UIUtils;
import com.umeng.message.PushAgent;

import io.rong.imkit.RongIM;

/**
 * The application: sets up the shared helpers and push, and holds the session of the logged-in
 * user.
 */
public class GApp extends Application {

    /**
     * The logged-in user, null until login or a restored session.
     */
    public static UserInfoBean mUserInfo;
    /**
     * The user's own home-page data; written by a worker thread, read on the main thread.
     */
    public static volatile GetMyHomePageDataBean selfBean;
    public static GroupBean mGroupBean;
    /**
     * Token of the IM connection.
     */
    public static String ryunToken;
    /**
     * Do-not-disturb switch (1 on), kept in the "activity_setting" preferences.
     */
    public static int voice;
    /**
     * assets/city.json: array of provinces with their cities.
     */
    public static String city_json;
    /**
     * assets/job.json: {"job":[{id, name, parentId}]}.
     */
    public static String job_json;

    @Override
    public void onCreate() {
        super.onCreate();
        UIUtils.init(this);
        // Protocol calls are synchronous and many run on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        voice = getSharedPreferences("activity_setting", MODE_PRIVATE).getInt("voice", 0);
        city_json = GetJsonDataUtil.getJson(this, "city.json");
        job_json = GetJsonDataUtil.getJson(this, "job.json");
        PushAgent.getInstance(this).register(new UMRegisterCallback());
        // The IM kit, with the centred template for chat requests.
        if (getApplicationInfo().packageName.equals(getCurProcessName(this))) {
            RongIM.init(this);
            RongIM.registerMessageType(RequestMessage.class);
            RongIM.registerMessageTemplate(new MyTextMessageItemProvider());
        }
    }

    /**
     * Publishing and applying need a logged-in user whose profile has a sex (the guide lets a new
     * user skip it).
     */
    public static boolean canNext() {
        return mUserInfo != null && !TextUtils.isEmpty(mUserInfo.uId) && !TextUtils.isEmpty(mUserInfo.uSex);
    }

    /**
     * Tells why canNext() refused and offers the profile editor.
     */
    public static void dialogShow(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("请先完善个人资料再进行此操作")
                .setNegativeButton("取消", null)
                .setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, MeEditActivity.class));
                    }
                })
                .show();
    }

    /**
     * Name of the process this code runs in, or null when it is not listed.
     */
    public static String getCurProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
