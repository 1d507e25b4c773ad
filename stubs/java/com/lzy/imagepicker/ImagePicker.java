// Replacement for ImagePicker (no registry serves it): the picker settings and its result contract.
package com.lzy.imagepicker;

public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final ImagePicker sInstance = new ImagePicker();
    private boolean mCrop;
    private int mSelectLimit = 9;

    public static ImagePicker getInstance() {
        return sInstance;
    }

    /** The stand-in picker never crops; the setting is only kept. */
    public void setCrop(boolean crop) {
        mCrop = crop;
    }

    public void setSelectLimit(int limit) {
        mSelectLimit = limit;
    }

    public int getSelectLimit() {
        return mSelectLimit;
    }
}
