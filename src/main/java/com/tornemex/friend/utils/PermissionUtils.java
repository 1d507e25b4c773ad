package com.tornemex.friend.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.tornemex.friend.view.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. Request codes 0-6 stand for one permission each (in the order of
 * PERMISSIONS), 100 for all of them at once.
 */
public class PermissionUtils {

    private static final int CODE_MULTI_PERMISSION = 100;

    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * Asks at once for every permission not yet granted. When none is missing the grant is told
     * CODE_MULTI_PERMISSION straight away.
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]),
                    CODE_MULTI_PERMISSION);
        }
    }

    /**
     * Tells the grant the request code when every asked permission was granted, else shows a hint.
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        if (grantResults.length == 0
                || (requestCode != CODE_MULTI_PERMISSION && (requestCode < 0 || requestCode >= PERMISSIONS.length))) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                MyToast.warn("权限被拒绝,请在设置中开启相应权限");
                return;
            }
        }
        grant.onPermissionGranted(requestCode);
    }
}
