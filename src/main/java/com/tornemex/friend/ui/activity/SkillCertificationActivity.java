/*
 * Lets the user apply for certification of one skill by loading the skill's description,
 * collecting a qualification photo, a video and a price, and submitting them. The skill id arrives
 * as an intent extra, and the detail request runs on a worker thread before it fills the
 * description views on the UI thread. A gallery pick comes back through onActivityResult. A photo
 * is uploaded at once by upFile, while a video is first compressed with FFmpeg by reduceVideo and
 * then uploaded to Qiniu by upVideo. Each successful upload stores the returned server name or key
 * in photo or video, and submit refuses to send until both are set.
 */
package com.tornemex.friend.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.ffmpeginandroid.FfmpegNativeBridge;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.encrypt.AESTool;
import com.tornemex.friend.feature.me.protocol.AddUserSkillNet;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.FileBean;
import com.tornemex.friend.modle.SkillDetailBean;
import com.tornemex.friend.protocol.SkillDetailNet;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.PictureSelector;
import com.tornemex.friend.utils.ProgressDialog;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.DateUtil;
import org.json.JSONException;
import com.tornemex.friend.comm.Constants;

/**
 * 技能认证
 */
public class SkillCertificationActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_skill_intro)
    TextView tvSkillIntro;
    @Bind(R.id.iv_up_photo)
    ImageView ivUpPhoto;
    @Bind(R.id.tv_photo_desc)
    TextView tvPhotoDesc;
    @Bind(R.id.iv_up_video)
    ImageView ivUpVideo;
    @Bind(R.id.tv_video_desc)
    TextView tvVideoDesc;
    @Bind(R.id.et_price)
    EditText etPrice;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.ll_photo)
    LinearLayout llPhoto;
    @Bind(R.id.ll_video)
    LinearLayout llVideo;
    /**
     * Taken from the "skillId" extra, or -1 when the extra is absent; it is sent both in the
     * detail request and in the submission.
     */
    private int skillId;
    /**
     * Filled from the detail response; if the request fails or returns code 1 it stays null and
     * initView is never called.
     */
    private SkillDetailBean bean;
    /**
     * Shared Glide options for both previews: crop to fill, show the bg colour while loading, and
     * cache both source and transformed images on disk.
     */
    private RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.color.bg)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    /**
     * Server-side file name returned by upFile; empty until a photo upload succeeds, which is
     * exactly what submit checks.
     */
    private String photo;
    /**
     * Qiniu key stored by upVideo's completion handler; empty until a video upload succeeds.
     */
    private String video;
    /**
     * Created by reduceVideo and then updated and dismissed by upVideo's handlers, so reduceVideo
     * must run before upVideo.
     */
    private Dialog dialog;
    private TextView tvLoadingMsg;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_skill_certification;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes directly and returns false, reporting the back key as not handled;
        // super.onKeyDown is not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the tvTitle use below and before any later initView call, since
        // both write to bound fields.
        ButterKnife.bind(this);

        // A missing extra yields -1, which is still sent to the server as the id "-1".
        skillId = getIntent().getIntExtra("skillId", -1);
        getSkillDetailData(skillId);

        String skillName = getIntent().getStringExtra("skillName");
        if (!TextUtils.isEmpty(skillName))
            tvTitle.setText(skillName);
    }

    private void getSkillDetailData(int skillId) {
        if (GApp.selfBean != null) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("id", skillId + "");
            map1.put("userId", GApp.selfBean.uId);

            JSONObject mJsonObject = new JSONObject(map1);
            final JSONObject json = NetWorkUtil.getInstance().getBaseJson(mJsonObject);

            final SkillDetailNet net = new SkillDetailNet();
            // This try only covers creating and starting the thread; an exception from loadData is
            // caught inside run and printed, with no toast.
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // loadData runs on the worker thread, and its result is handed to
                            // runOnUiThread because initView touches views.
                            final BaseCodeHasDataBean data = net.loadData(json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (data != null) {
                                        // Only a non-null payload with a code other than 1 counts
                                        // as usable, so code 0 or any other value loads the bean;
                                        // a null result or code 1 leaves the screen as laid out.
                                        if (data.data != null && data.code != 1) {
                                            bean = new Gson().fromJson(data.data, SkillDetailBean.class);
                                            initView();
                                        }
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } catch (Exception e) {
                MyToast.error(UIUtils.getString(R.string.request_error));
                e.printStackTrace();
            }
        } else {
            // Without a self bean no request is sent, and only this toast is shown.
            MyToast.error("网络错误！");
        }
    }

    private void initView() {
        if (bean != null) {
            tvPhotoDesc.setText(bean.photoDesc);
            tvVideoDesc.setText(bean.videoDesc);
            tvSkillIntro.setText(bean.intro);
            // An empty or null intro hides the view entirely instead of leaving a blank line.
            if (TextUtils.isEmpty(bean.intro))
                tvSkillIntro.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_photo_desc, R.id.ll_video_desc, R.id.btn_submit, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_photo_desc:
                // The photo and video pickers differ only in mime type and one number; both
                // results come back through onActivityResult, where each item's duration, not
                // which picker was used, decides how it is handled.
                UIUtils.openGallery(this, PictureMimeType.ofImage(), true, 10, 2);
                break;
            case R.id.ll_video_desc:
                UIUtils.openGallery(this, PictureMimeType.ofVideo(), true, 11, 2);
                break;
            case R.id.btn_submit:
                // photo and video are set only once an upload finishes, so a pick that is still
                // uploading fails these checks; hence the hint to retry later.
                if (TextUtils.isEmpty(photo)) {
                    MyToast.error("请上传资质证明(若已上传，请稍后再试)");
                    return;
                }
                if (TextUtils.isEmpty(video)) {
                    MyToast.error("请上传视频证明(若已上传，请稍后再试)");
                    return;
                }

                // The trimmed text is sent unparsed as skillPrice; only emptiness is checked.
                String price = etPrice.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    MyToast.error("请填写技能单价");
                    return;
                }

                // Disabled before the request so repeated taps cannot submit twice. It is
                // re-enabled when the server returns a non-zero code or the request fails.
                btnSubmit.setEnabled(false);
                doCertificate(price);

                break;
        }

    }

    /**
     * 资质认证
     */
    private void doCertificate(String price) {

        // All values go as strings, so a skillId of 7 is sent as "7".
        Map<String, Object> map1 = new HashMap<>();
        map1.put("skillId", skillId + "");
        map1.put("userId", GApp.selfBean.uId);
        map1.put("photo", photo);
        map1.put("video", video);
        map1.put("skillPrice", price);

        JSONObject mJsonObject1 = new JSONObject(map1);
        JSONObject json1 = NetWorkUtil.getInstance().getBaseJson(mJsonObject1);

        AddUserSkillNet net = new AddUserSkillNet();
        try {
            // loadData is called on the calling thread, here the UI thread from the click handler.
            // Code 0 means accepted and closes the screen; any other code shows an error and
            // re-enables submit.
            Response data = net.loadData(json1);
            if (data.code != 0) {
                MyToast.error("网络错误");
                btnSubmit.setEnabled(true);
            } else {
                MyToast.success("资质认证提交成功");
                finish();

            }

        } catch (Exception e) {
            // Any exception, including the NullPointerException a null result would cause at
            // data.code, re-enables submit so the user can retry.
            e.printStackTrace();
            MyToast.error(UIUtils.getString(R.string.request_error));
            btnSubmit.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only request code PictureConfig.CHOOSE_REQUEST is handled; other results are ignored.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    // Each selected item is handled on its own; if several are picked, each
                    // uploads separately and whichever finishes last overwrites photo or video.
                    for (LocalMedia media : selectList) {
                        String path;
                        // The compressed file is preferred, then the cropped one, then the
                        // original path.
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else if (media.isCut()) {
                            path = media.getCutPath();
                        } else {
                            path = media.getPath();
                        }

                        // A duration of 0 marks the item as a photo; any non-zero duration marks
                        // it as a video.
                        if (media.getDuration() == 0) {
                            llPhoto.setVisibility(View.GONE);
                            ivUpPhoto.setVisibility(View.VISIBLE);
                            // The preview appears before the upload starts: the placeholder row is
                            // hidden and the image view is shown.
                            Glide.with(this).load(path).apply(options).into(ivUpPhoto);

                            File file = new File(path);
                            upFile(file);
                        } else {
                            llVideo.setVisibility(View.GONE);
                            ivUpVideo.setVisibility(View.VISIBLE);
                            Glide.with(this).load(path).apply(options).into(ivUpVideo);

                            //视频压缩

                            String mFileAfterName;
                            // The name is "video_" plus a 14-digit yyyyMMddHHmmss timestamp plus
                            // "_reduce.mp4", so it changes at most once per second.
                            mFileAfterName = "video_" + DateUtil.format(new Date(), "yyyyMMddHHmmss") + "_reduce.mp4";
                            reduceVideo(path, mFileAfterName);

                        }

                    }

                    break;

            }

        }

    }

    /**
     * 压缩发布视频
     *
     * @param mFileBeforeName 原视频文件路径
     * @param mFileAfterName  压缩后的文件名称
     */
    public void reduceVideo(final String mFileBeforeName, final String mFileAfterName) {
        // The dialog and its message view are stored in fields on the UI thread before the worker
        // starts, because upVideo's progress and error handlers reach them through those fields.
        ProgressDialog progressDialog = new ProgressDialog().builder(this);
        dialog = progressDialog.getDialog();
        tvLoadingMsg = progressDialog.getTv_loadingmsg();

        // Output goes to the root of external storage, not to an app directory.
        final String basePath = Environment.getExternalStorageDirectory().getPath();

        new Thread(new Runnable() {
            @Override
            public void run() {
                File afile = new File(basePath + "/" + mFileAfterName);
                // If a file with that name already exists, nothing is compressed and upVideo is
                // not called, so video keeps its previous value.
                if (!afile.exists()) {
                    // The arguments follow FFmpeg's command line, with "ffmpeg" in slot 0 as the
                    // program name. -y overwrites the output, video is re-encoded with libx264 at
                    // preset ultrafast and CRF 28, audio goes to AAC at 96k, and -strict -2
                    // permits that AAC encoder.
                    String[] commands = new String[19];
                    commands[0] = "ffmpeg"; //  这个必须添加
                    commands[1] = "-i";
                    commands[2] = mFileBeforeName; // 源文件路径
                    commands[3] = "-y";
                    commands[4] = "-c:v";
                    commands[5] = "libx264";
                    commands[6] = "-strict";
                    commands[7] = "-2";
                    commands[8] = "-c:a";
                    commands[9] = "aac";
                    commands[10] = "-vf";
                    // Width becomes 480 and height keeps the aspect ratio, rounded to an even
                    // number; for example, 1920x1080 becomes 480x270.
                    commands[11] = "scale=480:-2";
                    commands[12] = "-preset";
                    commands[13] = "ultrafast";
                    commands[14] = "-crf";
                    commands[15] = "28";
                    commands[16] = "-b:a";
                    commands[17] = "96k";
                    commands[18] = basePath + "/" + mFileAfterName; // 要输出那个路径
                    FfmpegNativeBridge.RunCommand(commands);
                    int available = 0;
                    // 读取压缩后文件大小
                    try {
                        FileInputStream inputStream = new FileInputStream(new File(basePath + "/" + mFileAfterName));
                        // available() gives the bytes readable without blocking and is used as the
                        // file size only for the log; if the file cannot be opened, the
                        // IOException is printed and 0 is logged.
                        available = inputStream.available();
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.e("AFile-size", available + "");
                    // The upload is posted to the main looper whether or not reading the size
                    // succeeded.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            upVideo(basePath + "/" + mFileAfterName);
                        }
                    });
                }
            }
        }).start();
    }

    //上传视频
    private void upVideo(String path) {
        File videoFile = new File(path);
        // The uploaded key uses a fresh timestamp without "_reduce", so it can differ from the
        // local file name.
        String videoName = "video_" + DateUtil.format(new Date(), "yyyyMMddHHmmss") + ".mp4";
        // getQiniuToken returns a JSON string, of which only the upToken field is used; a parse
        // failure lands in the JSONException branch, which dismisses the dialog.
        String qiNiuToken1 = UIUtils.getQiniuToken();
        org.json.JSONObject qiniuJson;
        try {
            qiniuJson = new org.json.JSONObject(qiNiuToken1);
            String token1 = qiniuJson.getString("upToken");
            UploadManager uploadManager = UIUtils.getUploadManager();
            uploadManager.put(videoFile, videoName, token1,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info,
                                             org.json.JSONObject response) {
                            // On success the key, here videoName, becomes video, which submit
                            // needs; a failure logs the server response and leaves video
                            // unchanged.
                            if (info.isOK()) {
                                video = key;
                                Log.e("qiniu-response-video", video);
                                deleteCacheDirFile();
                            } else {
                                MyToast.error("上传失败");
                                Log.e("qiniu-response", String.valueOf(info.response));
                            }

                        }
                    }, new UploadOptions(null, null, false,
                            new UpProgressHandler() {
                                @Override
                                public void progress(String key, double percent) {
                                    // The dialog closes when progress reaches 1, regardless of
                                    // what the completion handler later reports.
                                    if (percent == 1) {
                                        dialog.dismiss();
                                        MyToast.success("上传成功");
                                    }

                                    // "#.00" always keeps two decimals but can drop the leading
                                    // zero: percent 0.4567 shows "45.67", while 0.001 shows ".10".
                                    DecimalFormat df = new DecimalFormat("#.00");
                                    String s = df.format(percent * 100);

                                    tvLoadingMsg.setText("视频上传中:" + s + "%");
                                }
                            }, null));

        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
            MyToast.error("上传失败");
        }
    }

    private void upFile(File file) {
        // The type query parameter tags the upload, and the file is sent as the multipart field
        // "file".
        String url = Constants.URL_ROOT + "/common/uploadFile?type=user_skill_photo";
        OkGo.<String>post(url)
                .params("file", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                        FileBean fileBean = new Gson().fromJson(response.body(), FileBean.class);
                        // Code 0 means success; the data field is encrypted and must be decrypted
                        // with AESTool before it is parsed into DataBean.
                        if (fileBean.code == 0) {
                            // This local bean shadows the skill-detail field of the same name.
                            FileBean.DataBean bean = new Gson().fromJson(AESTool.decrypt(fileBean.data), FileBean.DataBean.class);
                            MyToast.success("上传成功!");
                            deleteCacheDirFile();
                            // photo is set after the toast and cache cleanup, and from then on
                            // submit passes its photo check.
                            photo = bean.name;
                        } else {
                            MyToast.error("上传失败");
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        // On failure photo keeps any earlier value, so a photo uploaded before
                        // still satisfies submit.
                        MyToast.error("上传失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void deleteCacheDirFile() {
        // Runs after every successful photo or video upload, and requests WRITE_EXTERNAL_STORAGE
        // each time before clearing the picture library's cache.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // When granted, the cache is cleared; when denied, only a toast is shown,
                        // and uploads already stored in photo or video are unaffected.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(SkillCertificationActivity.this);
                        } else {
                            MyToast.error(SkillCertificationActivity.this.getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
