// Replacement for PictureSelector's RxPermissions (no registry serves it): emits whether all permissions are granted, and asks the system for them when not.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            ActivityCompat.requestPermissions(mActivity, permissions, 0);
        }
        return Observable.just(granted);
    }
}
