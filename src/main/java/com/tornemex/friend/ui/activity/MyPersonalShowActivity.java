/*
 * Shows the photos and videos of the user id held in GApp.mUserInfo in a three-column grid and
 * lets the user add more. On creation the first page is fetched on a worker thread and each entry
 * becomes a LocalMedia in selectList, which backs the adapter; pull-to-refresh reloads from the
 * first page, and load-more fetches further pages of 15 while the server's hasmore flag is 1.
 * Media returned under PictureConfig.CHOOSE_REQUEST is put at the front of selectList, then images
 * go to upFile while videos are re-encoded by reduceVideo and sent to Qiniu by upVideo. Both
 * upload paths end in updateUserShow, which registers the stored name with the server using the
 * shared type field. While a video is being re-encoded or uploaded, a progress dialog is shown and
 * Back is blocked.
 */
package com.tornemex.friend.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ffmpeginandroid.FfmpegNativeBridge;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.PersonalShowAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.encrypt.AESTool;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.FileBean;
import com.tornemex.friend.modle.PersonalShowBean;
import com.tornemex.friend.protocol.AddPersonalShowNet;
import com.tornemex.friend.protocol.GetOthersPersonalShowNet;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.PictureSelector;
import com.tornemex.friend.utils.ProgressDialog;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.FullyGridLayoutManager;
import com.tornemex.friend.view.MyToast;
import com.tornemex.friend.widget.SpacesItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.DateUtil;
import org.json.JSONArray;
import org.json.JSONException;

public class MyPersonalShowActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.recycler)
    RecyclerView recyclerView;

    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    /**
     * Created in initView over selectList; every load and pick path refreshes it with
     * setNewData(selectList).
     */
    private PersonalShowAdapter adapter;
    /**
     * Backing list for the grid and for item clicks: server entries are appended page by page,
     * newly picked media are inserted at index 0, and onRefresh empties it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * The hasmore value from the last response that had a code other than 1 and non-null data;
     * onLoadMoreRequested fetches further pages only while it equals 1.
     */
    private int mHasmore;
    /**
     * Holds only the most recently parsed page; displayed items accumulate in selectList instead.
     */
    private List<PersonalShowBean> mBean;
    /**
     * Number of the last page fetched, starting at 1; onRefresh resets it to 1 and each load-more
     * request pre-increments it, so the first load-more asks for page 2.
     */
    private int mHasmoreIndex = 1;
    /**
     * Sent as the show type, "1" for an image and "2" for a video. onActivityResult sets it before
     * each upload starts, and each finished upload sets it again just before updateUserShow reads
     * it when registering.
     */
    private String type;
    /**
     * Dialog of the latest reduceVideo call, closed when the upload reaches 1 or fails.
     */
    private Dialog progressDialogDialog;
    /**
     * True from the start of reduceVideo until upload progress reaches exactly 1 or the upload
     * fails. While it is set,
     * onKeyDown swallows Back.
     */
    private boolean dialogShowing;
    /**
     * Message view of that dialog; upload progress text is written into it.
     */
    private TextView tvLoadingmsg;

    @Override
    protected boolean useMStatusBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_photo_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields must be bound before initView touches them and before getPersonalShow's results
        // fill the views.
        ButterKnife.bind(this);
        initView();
        getPersonalShow();
    }

    /**
     * Sets up a three-column vertical grid with a spacing decoration and attaches refresh,
     * load-more and item-click handling; the adapter starts on the still-empty selectList.
     */
    protected void initView() {
        tvTitle.setText("上传照片视频");
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        FullyGridLayoutManager manager = new FullyGridLayoutManager(MyPersonalShowActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new PersonalShowAdapter(this, selectList);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes selectList directly, so the grid's rows must follow
                // selectList's order; the size check skips clicks while it is empty.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Cases 1, 2 and 3 open image preview over the whole list starting at
                    // position, video playback by path or audio playback by path; any other value
                    // does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(MyPersonalShowActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(MyPersonalShowActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(MyPersonalShowActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        //为recyclerview添加 间距
        SpacesItemDecoration decoration = new SpacesItemDecoration(6);
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Loads the first page (page number Constants.INDEX, 15 per page) once at creation. Unlike
     * onRefresh it neither clears selectList nor touches the spinner or the load-more state.
     */
    private void getPersonalShow() {
        // Blocks pull-to-refresh while this load runs. It is re-enabled when a non-empty page
        // arrives or the load throws; after a failed or empty response it stays off.
        mSwipeLayout.setEnabled(false);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", "15");
        map.put("pageNumber", Constants.INDEX);
        // The parameters are passed through NetWorkUtil's getBaseJson, and its result is what
        // loadData receives.
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetOthersPersonalShowNet net = new GetOthersPersonalShowNet();
        try {
            // loadData returns its result directly, so it runs on a new thread and every view
            // change is posted back with runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null response is treated as a failed request: an error toast
                                // and the empty image, with the grid left as it was.
                                if (data == null) {
                                    MyToast.error("请求失败!");
                                    ivEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    // Code 1 or a missing data string counts as failure and shows
                                    // the server's msg; no entries are added.
                                    if (data.code == 1 || data.data == null) {
                                        MyToast.warn(data.msg);
                                        ivEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        mHasmore = data.hasmore;
                                        // data is a JSON array string parsed with fastjson; an
                                        // empty array shows the empty image and hides the grid.
                                        mBean = JSON.parseArray(data.data, PersonalShowBean.class);
                                        if (mBean == null || mBean.size() == 0) {
                                            ivEmpty.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                        } else {
                                            ivEmpty.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            // Entries with type "1" become image media; every
                                            // other type becomes video media with "video/mp4", so
                                            // an unknown type is shown as a video.
                                            for (PersonalShowBean bean : mBean) {
                                                if ("1".equals(bean.type)) {
                                                    selectList.add(new LocalMedia(bean.url, 0, 1, ""));
                                                } else {
                                                    selectList.add(new LocalMedia(bean.url, 0, PictureConfig.TYPE_VIDEO, "video/mp4"));
                                                }
                                            }
                                            adapter.setNewData(selectList);
                                            if (mSwipeLayout != null) {
                                                mSwipeLayout.setEnabled(true);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    } catch (Exception E) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.error(UIUtils.getString(R.string.refresh_error));
                                if (mSwipeLayout != null) {
                                    mSwipeLayout.setEnabled(true);
                                }
                            }
                        });
                        E.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            // Reached only when creating or starting the thread throws; request errors are handled
            // by the inner catch.
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            e.printStackTrace();
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through RxPermissions and, if granted, clears
     * PictureSelector's cache directory; a refusal shows a permission toast, and errors and
     * completion are ignored.
     */
    private void deleteCacheDirFile() {
        RxPermissions rxPermissions = new RxPermissions(MyPersonalShowActivity.this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(MyPersonalShowActivity.this);
                } else {
                    MyToast.error(getString(R.string.picture_jurisdiction));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://图库
                    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : medias) {
                        // This first pass validates and inserts together: each item goes to the
                        // front of selectList, so picking A then B gives [B, A, ...]. A video
                        // under 5000 ms stops everything: removeAll takes back the items already
                        // inserted from this pick, and nothing from it is uploaded. Example: image
                        // A then a 3000 ms video B leaves selectList as it was before the pick.
                        if (media.getMimeType() == PictureConfig.TYPE_VIDEO && media.getDuration() < 5000) {
                            MyToast.error("视频时长不够5秒");
                            deleteCacheDirFile();
                            selectList.removeAll(medias);
                            return;
                        }
                        selectList.add(0, media);
                    }
                    // Uploads start only after the whole pick has passed the duration check. Each
                    // item's file is its compressed path if compressed, else its cropped path if
                    // cut, else the original path.
                    for (LocalMedia media : medias) {
                        String path;
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            if (media.isCut()) {
                                path = media.getCutPath();
                            } else {
                                path = media.getPath();
                            }
                        }
                        // Duration 0 is taken as an image and sent straight to upFile; any other
                        // duration is re-encoded by reduceVideo before upload.
                        if (media.getDuration() == 0) {
                            type = "1";
                            upFile(new File(path));
                        } else {
                            type = "2";
                            // The output name is timestamped to the second, as video_ plus
                            // yyyyMMddHHmmss plus _reduce.mp4, and reduceVideo writes it under the
                            // external storage root.
                            String afterName = "video_" + DateUtil.format(new Date(), "yyyyMMddHHmmss") + "_reduce.mp4";
                            reduceVideo(path, afterName);
                        }
                    }
                    // The grid shows the new items at once, before any upload or registration
                    // finishes.
                    ivEmpty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setNewData(selectList);

                    break;
            }
        }
    }

    /**
     * Re-encodes the video at mFileBeforeName into mFileAfterName under the external storage root
     * on a worker thread, then hands the result to upVideo on the main thread. A new progress
     * dialog is built for each call, and Back is blocked from this point on.
     */
    public void reduceVideo(final String mFileBeforeName, final String mFileAfterName) {
        dialogShowing = true;
        // An earlier re-encode's dialog is closed, as only the latest one is closed on completion.
        if (progressDialogDialog != null) progressDialogDialog.dismiss();
        final ProgressDialog progressDialog = new ProgressDialog().builder(MyPersonalShowActivity.this);
        progressDialogDialog = progressDialog.getDialog();
        // Kept so that upVideo's progress handler can write percentages into this dialog.
        tvLoadingmsg = progressDialog.getTv_loadingmsg();
        final String basePath = Environment.getExternalStorageDirectory().getPath();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the output file already exists, nothing is encoded or uploaded, and this
                // call's dialog and the Back block are released.
                if (!new File(basePath + "/" + mFileAfterName).exists()) {
                    // ffmpeg re-encodes the video with libx264 and the audio with AAC at 96
                    // kbit/s. It scales the width to 480 pixels, with the height following the
                    // aspect ratio at an even number, and uses the ultrafast preset with CRF 28.
                    // The -y flag overwrites the output.
                    FfmpegNativeBridge.RunCommand(new String[]{"ffmpeg", "-i", mFileBeforeName, "-y", "-c:v", "libx264", "-strict", "-2", "-c:a", "aac", "-vf", "scale=480:-2", "-preset", "ultrafast", "-crf", "28", "-b:a", "96k", basePath + "/" + mFileAfterName});
                    int size = 0;
                    try {
                        // The output size is read only to be logged; if the file cannot be opened,
                        // the exception is printed and 0 is logged.
                        FileInputStream fis = new FileInputStream(new File(basePath + "/" + mFileAfterName));
                        size = fis.available();
                        fis.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.e("AFile-size", size + "");
                    // Posted to the main Looper so that upVideo starts on the UI thread rather
                    // than on this worker thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            upVideo(basePath + "/" + mFileAfterName);
                        }
                    });

                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed through this call's own builder, not through
                            // progressDialogDialog, which a later call may have replaced.
                            progressDialog.getDialog().dismiss();
                            dialogShowing = false;
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Uploads the re-encoded file to Qiniu under a new timestamped key with an upload token from
     * UIUtils.getQiniuToken. Success sets type to "2" and registers the key through
     * updateUserShow; failure closes the dialog, releases Back and shows an error.
     */
    private void upVideo(String path) {
        File file = new File(path);
        // The key drops the _reduce suffix of the local file name, and this key, not the local
        // path, is what gets registered.
        String key = "video_" + DateUtil.format(new Date(), "yyyyMMddHHmmss") + ".mp4";
        String qiNiuToken = UIUtils.getQiniuToken();
        try {
            // The token string is JSON whose upToken field holds the upload token; a JSONException
            // is printed and no upload starts.
            String token = new org.json.JSONObject(qiNiuToken).getString("upToken");
            UploadManager uploadManager = UIUtils.getUploadManager();
            uploadManager.put(file, key, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                            // The key passed here is the one stored by Qiniu, and it becomes the
                            // url sent to updateUserShow.
                            if (info.isOK()) {
                                //上传成功
                                type = "2";
                                updateUserShow(key);
                            } else {
                                progressDialogDialog.dismiss();
                                dialogShowing = false;
                                MyToast.error("上传失败");
                            }
                        }
                    },
                    new UploadOptions(null, null, false,
                            new UpProgressHandler() {
                                // percent runs from 0 to 1; at exactly 1 the dialog closes, Back
                                // is released and a success toast appears.
                                public void progress(String key, double percent) {
                                    if (percent == 1) {
                                        progressDialogDialog.dismiss();
                                        dialogShowing = false;
                                        MyToast.success("上传成功");
                                    }
                                    // The "#.00" pattern keeps two decimals and no leading zero:
                                    // 0.4567 gives "45.67", and 0.005 gives ".50".
                                    DecimalFormat df = new DecimalFormat("#.00");
                                    String s = df.format(percent * 100);
                                    tvLoadingmsg.setText("视频上传中:" + s + "%");
                                }
                            }, null));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts the image as multipart field "file". Response code 0 means success, and its data is
     * AES-encrypted JSON that AESTool decrypts into DataBean. Any other code, or a failed request,
     * shows an error toast.
     */
    private void upFile(File file) {
        // The upload endpoint is tagged with the query type=user_my_photo.
        OkGo.<String>post(Constants.URL_ROOT + "/common/uploadFile?type=user_my_photo").params("file", file).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                FileBean fileBean = new Gson().fromJson(response.body(), FileBean.class);
                if (fileBean.code == 0) {
                    FileBean.DataBean dataBean = new Gson().fromJson(AESTool.decrypt(fileBean.data), FileBean.DataBean.class);
                    MyToast.success("上传成功!");
                    // After a successful upload the picker cache is cleared, and then the
                    // decrypted file name is registered as the url with updateUserShow.
                    deleteCacheDirFile();
                    type = "1";
                    updateUserShow(dataBean.name);
                } else {
                    MyToast.error("上传失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                MyToast.error("上传失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Registers one uploaded item with the server. A one-element JSON array holding userId, the
     * current type and url is serialized into the "parameter" field, passed through getBaseJson
     * and sent by AddPersonalShowNet on a new thread.
     */
    private void updateUserShow(String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        // type is read now, on the calling thread, so later changes to the field do not alter this
        // request.
        map.put("type", type);
        map.put("url", url);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(new JSONObject(map));
        Map<String, Object> paramMap = new HashMap<>();
        // The server receives the array as a JSON string under "parameter", not as a nested array.
        paramMap.put("parameter", jsonArray.toString());
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(paramMap));
        final AddPersonalShowNet net = new AddPersonalShowNet();
        new Thread() {
            @Override
            public void run() {
                try {
                    final CodeBean data = net.loadData(json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a null response or code 1 is reported; other codes produce no message.
                            if (data == null) {
                                MyToast.error("请求失败!");
                            } else if (data.code == 1) {
                                MyToast.error(data.msg);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A thrown exception shows the no-network message instead of a response error.
                    MyToast.warn(UIUtils.getString(R.string.no_net));
                    e.printStackTrace();
                }

            }
        }.start();
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed with no action while a video is being re-encoded or uploaded; otherwise
        // the activity finishes. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialogShowing) {
                return true;
            } else {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.back, R.id.ll_ablum, R.id.ll_photo, R.id.ll_video})
    public void onViewClicked(View view) {
        // Back finishes the activity, and the other three open the gallery for all media types,
        // the camera for images, or the camera for video. Their results come back through
        // onActivityResult, which handles only PictureConfig.CHOOSE_REQUEST.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_ablum:
                UIUtils.openGallery(this, PictureMimeType.ofAll(), false, 15, 5);
                break;
            case R.id.ll_photo:
                UIUtils.openCameraOrVidero(this, PictureMimeType.ofImage());
                break;
            case R.id.ll_video:
                UIUtils.openCameraOrVidero(this, PictureMimeType.ofVideo());
                break;
        }
    }

    /**
     * Clears the list and disables both swipe and load-more, then reloads the first page. A
     * non-empty result resets the page index to 1 and re-enables both. The spinner is stopped on
     * every outcome, and swipe is re-enabled on all but a null response.
     */
    @Override
    public void onRefresh() {
        // selectList is emptied before the request so that the first page replaces the old items
        // instead of being appended to them.
        selectList.clear();
        if (mSwipeLayout != null) {
            mSwipeLayout.setEnabled(false);
        }
        // Load-more stays off until a non-empty first page arrives, so it cannot request pages
        // while the list is being rebuilt.
        adapter.setEnableLoadMore(false);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", "15");
        // Uses the same page number as getPersonalShow; the load-more counter is reset to 1 only
        // after this page succeeds.
        map.put("pageNumber", Constants.INDEX);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetOthersPersonalShowNet net = new GetOthersPersonalShowNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data == null) {
                                    MyToast.error("请求失败!");
                                    if (mSwipeLayout != null) {
                                        mSwipeLayout.setRefreshing(false);
                                    }
                                    ivEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    if (data.code == 1 || data.data == null) {
                                        MyToast.warn(data.msg);
                                        ivEmpty.setVisibility(View.VISIBLE);
                                        if (mSwipeLayout != null) {
                                            mSwipeLayout.setEnabled(true);
                                            mSwipeLayout.setRefreshing(false);
                                        }
                                    } else {
                                        mHasmore = data.hasmore;
                                        mBean = JSON.parseArray(data.data, PersonalShowBean.class);
                                        if (mBean == null || mBean.size() == 0) {
                                            ivEmpty.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                            if (mSwipeLayout != null) {
                                                mSwipeLayout.setEnabled(true);
                                                mSwipeLayout.setRefreshing(false);
                                            }
                                        } else {
                                            ivEmpty.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            for (PersonalShowBean bean : mBean) {
                                                if ("1".equals(bean.type)) {
                                                    selectList.add(new LocalMedia(bean.url, 0, 1, ""));
                                                } else {
                                                    selectList.add(new LocalMedia(bean.url, 0, PictureConfig.TYPE_VIDEO, "video/mp4"));
                                                }
                                            }
                                            adapter.setNewData(selectList);
                                            // Reset so that the next load-more asks for page 2.
                                            mHasmoreIndex = 1;
                                            adapter.setEnableLoadMore(true);
                                            if (mSwipeLayout != null) {
                                                mSwipeLayout.setEnabled(true);
                                                mSwipeLayout.setRefreshing(false);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    } catch (Exception E) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.error(UIUtils.getString(R.string.refresh_error));
                                if (mSwipeLayout != null) {
                                    mSwipeLayout.setEnabled(true);
                                    mSwipeLayout.setRefreshing(false);
                                }
                            }
                        });
                        E.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Integer.parseInt("15") is the page size of 15 used in every request.
        if (adapter.getData().size() < Integer.parseInt("15")) {

            try {
                adapter.loadMoreEnd();
            } catch (Exception e) {

                e.printStackTrace();
            }
        } else {
            if (mHasmore != 1) {
                adapter.loadMoreEnd();
            } else {
                // Pull-to-refresh is disabled while a page loads so that a refresh cannot clear
                // selectList mid-load; every outcome except an empty page re-enables it.
                mSwipeLayout.setEnabled(false);
                Map<String, Object> map = new HashMap<>();
                map.put("userId", GApp.mUserInfo.uId);
                map.put("pageSize", "15");
                // The index is advanced before the request and stepped back on failure, so a retry
                // asks for the same page.
                map.put("pageNumber", ++mHasmoreIndex + "");
                final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                final GetOthersPersonalShowNet net = new GetOthersPersonalShowNet();
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final BaseCodeHasDataBean data = net.loadData(json);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (data == null) {
                                            MyToast.error("请求失败!");
                                            mHasmoreIndex--;
                                            adapter.loadMoreFail();
                                            mSwipeLayout.setEnabled(true);
                                        } else {
                                            if (data.code == 1 || data.data == null) {
                                                MyToast.warn(data.msg);
                                                mHasmoreIndex--;
                                                adapter.loadMoreFail();
                                                mSwipeLayout.setEnabled(true);
                                            } else {
                                                mHasmore = data.hasmore;
                                                // A non-empty page is appended to selectList and the
                                                // whole list is handed to the adapter again; an
                                                // empty page shows the empty image and hides the
                                                // grid.
                                                mBean = JSON.parseArray(data.data, PersonalShowBean.class);
                                                if (mBean == null || mBean.size() == 0) {
                                                    ivEmpty.setVisibility(View.VISIBLE);
                                                    recyclerView.setVisibility(View.GONE);
                                                } else {
                                                    ivEmpty.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    for (PersonalShowBean bean : mBean) {
                                                        if ("1".equals(bean.type)) {
                                                            selectList.add(new LocalMedia(bean.url, 0, 1, ""));
                                                        } else {
                                                            selectList.add(new LocalMedia(bean.url, 0, PictureConfig.TYPE_VIDEO, "video/mp4"));
                                                        }
                                                    }
                                                    adapter.setNewData(selectList);
                                                    mSwipeLayout.setEnabled(true);
                                                }
                                            }
                                        }
                                    }
                                });
                            } catch (Exception E) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyToast.error(UIUtils.getString(R.string.refresh_error));
                                        mHasmoreIndex--;
                                        adapter.loadMoreFail();
                                        mSwipeLayout.setEnabled(true);
                                    }
                                });
                                E.printStackTrace();
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    MyToast.error(UIUtils.getString(R.string.refresh_error));
                    e.printStackTrace();
                }
            }
        }
    }
}
