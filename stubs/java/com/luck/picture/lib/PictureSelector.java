// Replacement for PictureSelector (no registry serves it): opens the stand-in picker and preview screens, and reads the picked files back from the result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    /** There is no camera in the stand-in: the same picker lists the files of that kind. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = data == null ? null
                : (List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return list == null ? new ArrayList<LocalMedia>() : list;
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        PicturePreviewActivity.open(mActivity, medias.get(position).getPath(), PictureMimeType.ofImage());
    }

    public void externalPictureVideo(String path) {
        PicturePreviewActivity.open(mActivity, path, PictureMimeType.ofVideo());
    }

    public void externalPictureAudio(String path) {
        PicturePreviewActivity.open(mActivity, path, 3);
    }
}
