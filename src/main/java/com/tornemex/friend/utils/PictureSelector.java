package com.tornemex.friend.utils;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The app's entry to the picture library: previews of picked or shown media, and the media picked
 * in its gallery (request code 188).
 */
public class PictureSelector {

    public static com.luck.picture.lib.PictureSelector create(Activity activity) {
        return com.luck.picture.lib.PictureSelector.create(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
    }
}
