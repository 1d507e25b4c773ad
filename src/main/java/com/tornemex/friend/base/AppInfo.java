package com.tornemex.friend.base;

import android.os.Build;

import com.tornemex.friend.BuildConfig;

/**
 * Device and app facts that go into every request's baseJson.
 */
public class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getAppVersionName() {
        return BuildConfig.VERSION_NAME;
    }
}
