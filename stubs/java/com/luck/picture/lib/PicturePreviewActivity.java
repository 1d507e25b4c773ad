// Replacement for PictureSelector's preview screens (no registry serves it): shows one image, or plays one video or audio file, under its path.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;

public class PicturePreviewActivity extends Activity {

    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_KIND = "kind";

    static void open(Activity activity, String path, int kind) {
        activity.startActivity(new Intent(activity, PicturePreviewActivity.class)
                .putExtra(EXTRA_PATH, path).putExtra(EXTRA_KIND, kind));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(path);
        root.addView(name);
        LinearLayout.LayoutParams fill = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        if (path != null && getIntent().getIntExtra(EXTRA_KIND, 0) == PictureMimeType.ofImage()) {
            ImageView image = new ImageView(this);
            root.addView(image, fill);
            Glide.with(this).load(path).into(image);
        } else if (path != null) {
            VideoView video = new VideoView(this);
            root.addView(video, fill);
            video.setVideoPath(path);
            video.start();
        }
        setContentView(root);
    }
}
