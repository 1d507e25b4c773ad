// Replacement for ImagePicker's picker screen (no registry serves it): the plain picker limited to images; no camera, so "TAKE" also lists the files.
package com.lzy.imagepicker.ui;

import android.content.Intent;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends PictureSelectorActivity {

    @Override
    protected int getMimeType() {
        return PictureMimeType.ofImage();
    }

    @Override
    protected int getMaxCount() {
        return ImagePicker.getInstance().getSelectLimit();
    }

    @Override
    protected void onPicked(List<File> picked) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File f : picked) {
            ImageItem item = new ImageItem();
            item.path = f.getPath();
            items.add(item);
        }
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }
}
