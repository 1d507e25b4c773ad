/*
 * Reads the app's own PackageInfo from the PackageManager and returns its version name or code,
 * falling back to "" or 0 when the lookup throws NameNotFoundException.
 */
package com.tornemex.friend.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed version of the app.
 */
public class SystemHelper {

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returning null lets both getters share one fallback path.
            return null;
        }
    }
}
