// Plain stand-in for RongCloud IMLib's UserInfo value.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String mId;
    private final String mName;
    private final Uri mPortraitUri;

    public UserInfo(String id, String name, Uri portraitUri) {
        mId = id;
        mName = name;
        mPortraitUri = portraitUri;
    }
}
