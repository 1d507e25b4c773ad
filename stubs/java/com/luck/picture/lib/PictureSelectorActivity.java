// Replacement for PictureSelector's picker screen (no registry serves it): lists the image or video files in the device's Pictures and DCIM folders; the user ticks up to the max count and confirms.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PictureSelectorActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    static final String EXTRA_MIME_TYPE = "mimeType";
    static final String EXTRA_MAX = "maxSelectNum";
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov");
    private final List<File> mFiles = new ArrayList<>();
    private ListView mListView;
    private Button mConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Media is found only by walking the public Pictures and DCIM folders, unlike the library,
        // which queries the MediaStore.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(mFiles, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File f : mFiles) {
            names.add(f.getParentFile().getName() + "/" + f.getName());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView empty = new TextView(this);
        empty.setText("没有找到图片或视频");
        empty.setPadding(32, 32, 32, 32);
        root.addView(empty);
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Rows show only the folder and file name, without the thumbnails and camera tile of the
        // library's grid.
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        mListView.setEmptyView(empty);
        mListView.setOnItemClickListener(this);
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mConfirm = new Button(this);
        mConfirm.setOnClickListener(this);
        root.addView(mConfirm);
        setContentView(root);
        updateConfirm();
    }

    protected int getMimeType() {
        return getIntent().getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofAll());
    }

    protected int getMaxCount() {
        return getIntent().getIntExtra(EXTRA_MAX, 1);
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f);
            } else if (kindOf(f) != 0 && (getMimeType() == PictureMimeType.ofAll() || getMimeType() == kindOf(f))) {
                mFiles.add(f);
            }
        }
    }

    private static String extensionOf(File f) {
        String name = f.getName();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    }

    private static int kindOf(File f) {
        String ext = extensionOf(f);
        // Audio files match neither list and are never collected, so an audio request finds
        // nothing, while the library can also list audio.
        return IMAGES.contains(ext) ? PictureMimeType.ofImage() : VIDEOS.contains(ext) ? PictureMimeType.ofVideo() : 0;
    }

    private void updateConfirm() {
        mConfirm.setText("确定(" + mListView.getCheckedItemCount() + "/" + getMaxCount() + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListView.getCheckedItemCount() > getMaxCount()) {
            mListView.setItemChecked(position, false);
            Toast.makeText(this, "最多选择" + getMaxCount() + "个", Toast.LENGTH_SHORT).show();
        }
        updateConfirm();
    }

    @Override
    public void onClick(View v) {
        List<File> picked = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mFiles.size(); i++) {
            if (checked.get(i)) {
                picked.add(mFiles.get(i));
            }
        }
        if (picked.isEmpty()) {
            Toast.makeText(this, "请选择文件", Toast.LENGTH_SHORT).show();
        } else {
            onPicked(picked);
        }
    }

    protected void onPicked(List<File> picked) {
        // Each LocalMedia holds only the path, duration, kind and MIME type; no compressed or
        // cropped path is set, because those options are ignored.
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (File f : picked) {
            String ext = extensionOf(f);
            if (kindOf(f) == PictureConfig.TYPE_VIDEO) {
                medias.add(new LocalMedia(f.getPath(), durationOf(f), PictureConfig.TYPE_VIDEO, "video/" + ext));
            } else {
                medias.add(new LocalMedia(f.getPath(), 0, PictureMimeType.ofImage(), "image/" + ("jpg".equals(ext) ? "jpeg" : ext)));
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, medias));
        finish();
    }

    /** Milliseconds, 0 when the file can't be read. */
    private static long durationOf(File f) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(f.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        }
    }
}
