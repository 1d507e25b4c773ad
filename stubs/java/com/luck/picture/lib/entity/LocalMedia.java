// Replacement for PictureSelector's LocalMedia (no registry serves it): one picked file; the stand-in neither crops nor compresses.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String mPath;
    private final long mDuration;
    private final int mMimeType;
    private final String mPictureType;

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        mPath = path;
        mDuration = duration;
        mMimeType = mimeType;
        mPictureType = pictureType;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * Always false; both paths return the original, whereas the library sets them after
     * compressing or cropping.
     */
    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return mPath;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return mPath;
    }

    public long getDuration() {
        return mDuration;
    }

    public int getMimeType() {
        return mMimeType;
    }

    public String getPictureType() {
        return mPictureType;
    }
}
