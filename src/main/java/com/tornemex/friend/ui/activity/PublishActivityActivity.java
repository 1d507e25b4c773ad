/*
 * Collects the details of a new activity and publishes it: project type, start time, place, head
 * count, invitation type, cost, text description, an optional voice note and up to nine photos.
 * Each photo and the voice note are uploaded as soon as they are chosen or recorded, and only the
 * server names that come back are sent with the publish request. Publishing waits for the photo
 * uploads to finish. A one-second polling task re-runs addActivity through the handler, showing a
 * progress dialog until the number of finished uploads matches the number of chosen photos. The
 * thumbnails, their paths and the uploaded names live in parallel lists that every add, delete and
 * failed upload must keep in step.
 */
package com.tornemex.friend.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.library.MDDialog;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.calendar.CalendarActivity;
import com.tornemex.friend.callback.MyOnClickListener;
import com.tornemex.friend.encrypt.AESTool;
import com.tornemex.friend.entity.AudioEntity;
import com.tornemex.friend.eventbus.EventBusConfig;
import com.tornemex.friend.eventbus.MainThreadEvent;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.FileBean;
import com.tornemex.friend.modle.GetActivityTypeListBean;
import com.tornemex.friend.modle.LocationBean;
import com.tornemex.friend.protocol.AddActivityNet;
import com.tornemex.friend.utils.AudioPlaybackManager;
import com.tornemex.friend.utils.AudioRecordJumpUtil;
import com.tornemex.friend.utils.ImageUtils;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.SoftKeyboardUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.CommonSoundItemView;
import com.tornemex.friend.view.MyToast;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.DateUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.tornemex.friend.comm.Constants;

public class PublishActivityActivity extends BaseActivity {

    @Bind(R.id.iv_wall)
    ImageView ivWall;
    @Bind(R.id.tv_project)
    TextView tvProject;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_one_count)
    TextView tvOneCount;
    @Bind(R.id.tv_two_count)
    TextView tvTwoCount;
    @Bind(R.id.tv_three_count)
    TextView tvThreeCount;
    @Bind(R.id.et_self_count)
    EditText etSelfCount;
    @Bind(R.id.tv_me_invite)
    TextView tvMeInvite;
    @Bind(R.id.tv_free)
    TextView tvFree;
    @Bind(R.id.tv_aa)
    TextView tvAa;
    @Bind(R.id.tv_first_cost)
    TextView tvFirstCost;
    @Bind(R.id.tv_second_cost)
    TextView tvSecondCost;
    @Bind(R.id.tv_third_cost)
    TextView tvThirdCost;
    @Bind(R.id.et_self_cost)
    EditText etSelfCost;
    @Bind(R.id.et_describe)
    EmojiconEditText etDescribe;
    @Bind(R.id.recording)
    CommonSoundItemView recording;
    @Bind(R.id.ll_voice_content)
    LinearLayout llVoiceContent;
    @Bind(R.id.iv_add_img)
    ImageView ivAddImg;
    @Bind(R.id.iv_reset)
    ImageView ivReset;
    @Bind(R.id.iv_add_voice)
    ImageView ivAddVoice;
    /**
     * Chosen head count. -1 means the typed value in etSelfCount is used and is read when
     * publishing.
     */
    private int count = 1;
    /**
     * The invitation type sent as inviteType: 2, 1 or 4 depending on which of the three buttons
     * was last pressed.
     */
    private int inviteType = 2;
    /**
     * Chosen cost, sent as tipCost. -1 means the typed value in etSelfCost is used.
     */
    private int cost = 50;
    /**
     * Request code for the image picker, checked in onActivityResult.
     */
    private static final int IMAGE_PICKER = 0;
    /**
     * The message what value the polling task sends to the handler.
     */
    private final int IMAGE = 1;
    /**
     * Index 0 always holds the add-image placeholder bitmap from initView, and the chosen photos
     * follow from index 1. Photo k in bitmapPath is therefore bitmapList entry k + 1.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    private GetActivityTypeListBean typeBean;
    private LocationBean locationBean;
    /**
     * Server names of finished photo uploads, in the order the uploads finished. They are joined
     * into photoName when publishing.
     */
    private List<String> mFileIdList = new ArrayList<String>();
    /**
     * Local paths of the photos whose server names are in mFileIdList, at the same indexes.
     */
    private List<String> mUploadedPaths = new ArrayList<String>();
    /**
     * Local paths of the chosen photos, in the order they were chosen. mNum mirrors its size.
     */
    private List<String> bitmapPath = new ArrayList<String>();
    /**
     * The chosen project's name, passed to the location search as its key extra.
     */
    private String key = "";
    /**
     * Request codes for the location and project pickers. GET_LOCATION shares the value 1 with
     * IMAGE, but the two are used in separate places and never compared with each other.
     */
    private static final int GET_LOCATION = 1;
    private static final int GET_PROJECT = 2;
    /**
     * The number of chosen photos. Publishing proceeds only when it equals mFileIdList.size().
     */
    private int mNum = 0;
    /**
     * The server name of the uploaded voice note. It stays null until an audio upload succeeds.
     */
    private String mVoiceId;
    @Bind(R.id.id_gallery)
    LinearLayout idGallery;
    @Bind(R.id.hScrollView)
    HorizontalScrollView hScrollView;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * The type of the most recent upload. Each upload callback keeps its own copy, so a later
     * upload does not change it.
     */
    private String mType;
    /**
     * Shown while publishing waits for photo uploads, and dismissed when they finish or in
     * onDestroy.
     */
    private ProgressDialog dialog;
    @Bind(R.id.rl_pic_content)
    RelativeLayout rlPicContent;

    @Override
    public int getLayoutResId() {

        return R.layout.activity_publish_activity;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen straight away and returns false, so the key event does not reach
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with EventBus makes the voice-recording and time-selection subscribers live.
        // The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress dialog is dismissed here if it is still showing when the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
        if (dialog != null && dialog.isShowing() == true) {
            dialog.dismiss();
        }
    }


    private void initView() {
        // The default start time is 31 minutes from now: 1000 × 60 × 31 = 1,860,000 ms. It is
        // formatted to minutes, and addActivity appends ":00" for the seconds.
        long mTime = System.currentTimeMillis() + (1000 * 60 * 31);//设置为当前时间的推后31分钟的时间
        String time = DateUtil.format(new Date(mTime), "yyyy-MM-dd HH:mm");// 参数Date即为指定的时间
        tvTime.setText(time);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(false);        //不进行裁剪
        // The placeholder goes in at index 0 before any photo can be added, which makes the index
        // + 1 offset between bitmapPath and bitmapList hold.
        bitmapList.add(0, BitmapFactory.decodeResource(getResources(), R.drawable.add_img));
        // Touching the custom cost field switches cost to the typed-value mode (-1), highlights
        // the field and greys the three presets. Returning false lets the EditText still take
        // focus and place its cursor.
        etSelfCost.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etSelfCost.setHint("");
                etSelfCount.setHint("自定义");
                cost = -1;
                tvFirstCost.setBackgroundResource(R.drawable.circle_gray_solid);
                tvSecondCost.setBackgroundResource(R.drawable.circle_gray_solid);
                tvThirdCost.setBackgroundResource(R.drawable.circle_gray_solid);
                etSelfCost.setBackgroundResource(R.drawable.circle_yellow_solid);
                return false;
            }
        });
        // Same as the cost field, for the head count: count becomes -1 and the three count presets
        // are greyed.
        etSelfCount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etSelfCount.setHint("");
                etSelfCost.setHint("自定义");
                count = -1;
                tvOneCount.setBackgroundResource(R.drawable.circle_gray_solid);
                tvTwoCount.setBackgroundResource(R.drawable.circle_gray_solid);
                tvThreeCount.setBackgroundResource(R.drawable.circle_gray_solid);
                etSelfCount.setBackgroundResource(R.drawable.circle_yellow_solid);
                return false;
            }
        });
        // Touching the description restores the "custom" hints on both numeric fields, which are
        // cleared while those fields are being edited.
        etDescribe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etSelfCount.setHint("自定义");
                etSelfCost.setHint("自定义");
                return false;
            }
        });
    }

    @OnClick({R.id.rl_time, R.id.rl_location, R.id.back, R.id.rl_project, R.id.tv_one_count, R.id.tv_two_count, R.id.tv_three_count, R.id.tv_me_invite, R.id.tv_free, R.id.tv_aa, R.id.tv_first_cost, R.id.tv_second_cost, R.id.tv_third_cost, R.id.iv_add_img, R.id.iv_reset, R.id.iv_add_voice, R.id.tv_publish})
    public void onViewClicked(View view) {
        // Any click restores both hints and hides the keyboard before the action for the clicked
        // id runs.
        etSelfCount.setHint("自定义");
        etSelfCost.setHint("自定义");
       SoftKeyboardUtil.hideSoftKeyboard(this);
        switch (view.getId()) {
            case R.id.rl_time://时间
                startActivity(new Intent(UIUtils.getContext(), CalendarActivity.class));
                overridePendingTransition(R.anim.a5, 0);
                break;
            case R.id.rl_location://地址
                // The project name chosen earlier goes along as key. It is the empty string if no
                // project has been picked yet.
                startActivityForResult(new Intent(UIUtils.getContext(), SearchLocationActivity.class).putExtra("key", key), GET_LOCATION);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.rl_project://选择项目
                startActivityForResult(new Intent(UIUtils.getContext(), SelectProjectActivity.class), GET_PROJECT);
                break;

            //参与人数 1个
            case R.id.tv_one_count:
                count = 1;
                tvOneCount.setBackgroundResource(R.drawable.circle_yellow_solid);
                tvTwoCount.setBackgroundResource(R.drawable.circle_gray_solid);
                tvThreeCount.setBackgroundResource(R.drawable.circle_gray_solid);
                etSelfCount.setBackgroundResource(R.drawable.circle_gray_solid);
                break;
            //参与人数 2个
            case R.id.tv_two_count:
                count = 2;
                tvOneCount.setBackgroundResource(R.drawable.circle_gray_solid);
                tvTwoCount.setBackgroundResource(R.drawable.circle_yellow_solid);
                tvThreeCount.setBackgroundResource(R.drawable.circle_gray_solid);
                etSelfCount.setBackgroundResource(R.drawable.circle_gray_solid);
                break;
            //参与人数 3个
            case R.id.tv_three_count:
                count = 3;
                tvOneCount.setBackgroundResource(R.drawable.circle_gray_solid);
                tvTwoCount.setBackgroundResource(R.drawable.circle_gray_solid);
                tvThreeCount.setBackgroundResource(R.drawable.circle_yellow_solid);
                etSelfCount.setBackgroundResource(R.drawable.circle_gray_solid);
                break;
            //邀请类型 请客
            case R.id.tv_me_invite:
                // Each invitation button sets its own code and highlights only itself among the
                // three.
                inviteType = 2;
                tvFree.setBackgroundResource(R.drawable.circle_gray_solid);
                tvMeInvite.setBackgroundResource(R.drawable.circle_yellow_solid);
                tvAa.setBackgroundResource(R.drawable.circle_gray_solid);
                break;
            //邀请类型 免单
            case R.id.tv_free:
                inviteType = 1;
                tvFree.setBackgroundResource(R.drawable.circle_yellow_solid);
                tvMeInvite.setBackgroundResource(R.drawable.circle_gray_solid);
                tvAa.setBackgroundResource(R.drawable.circle_gray_solid);
                break;
            //邀请类型 AA
            case R.id.tv_aa:
                inviteType = 4;
                tvFree.setBackgroundResource(R.drawable.circle_gray_solid);
                tvMeInvite.setBackgroundResource(R.drawable.circle_gray_solid);
                tvAa.setBackgroundResource(R.drawable.circle_yellow_solid);
                break;
            //金额 cost50
            case R.id.tv_first_cost:
                cost = 50;
                tvFirstCost.setBackgroundResource(R.drawable.circle_yellow_solid);
                tvSecondCost.setBackgroundResource(R.drawable.circle_gray_solid);
                tvThirdCost.setBackgroundResource(R.drawable.circle_gray_solid);
                etSelfCost.setBackgroundResource(R.drawable.circle_gray_solid);
                break;
            //金额 cost100
            case R.id.tv_second_cost:
                cost = 100;
                tvFirstCost.setBackgroundResource(R.drawable.circle_gray_solid);
                tvSecondCost.setBackgroundResource(R.drawable.circle_yellow_solid);
                tvThirdCost.setBackgroundResource(R.drawable.circle_gray_solid);
                etSelfCost.setBackgroundResource(R.drawable.circle_gray_solid);
                break;
            //金额 cost200
            case R.id.tv_third_cost:
                cost = 200;
                tvFirstCost.setBackgroundResource(R.drawable.circle_gray_solid);
                tvSecondCost.setBackgroundResource(R.drawable.circle_gray_solid);
                tvThirdCost.setBackgroundResource(R.drawable.circle_yellow_solid);
                etSelfCost.setBackgroundResource(R.drawable.circle_gray_solid);
                break;
            // The result comes back in onActivityResult under IMAGE_PICKER with
            // ImagePicker.RESULT_CODE_ITEMS.
            case R.id.iv_add_img:
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
                break;
            case R.id.iv_reset:
                // Re-record clears the shown sound first, then opens the recorder. The new
                // recording arrives through the SOUND_FEED_RECORD_FINISH event.
                recording.clearData();
                AudioRecordJumpUtil.startRecordAudio(this);
                break;
            case R.id.iv_add_voice:
                AudioRecordJumpUtil.startRecordAudio(this);
                break;
            case R.id.tv_publish:
                addActivity();
                break;
        }
    }

    private void addActivity() {
        // Checks run in order, and the first missing item is the one reported: project, then
        // place, then description or voice.
        if (typeBean == null) {
            MyToast.warn("请选择约玩项目");
        } else if (locationBean == null) {
            MyToast.warn("请选择约玩地点");
        } else if (TextUtils.isEmpty(etDescribe.getText().toString()) && TextUtils.isEmpty(mVoiceId)) {
            MyToast.warn("语音和描述内容至少选填一个!");
        } else {
            String selfCount = etSelfCount.getText().toString();
            String selfCost = etSelfCost.getText().toString();
            // A typed head count replaces the -1 marker here. When addActivity is re-run by the
            // polling task, count is no longer -1, so the field is not parsed again. Empty text or
            // zero is rejected. Non-numeric text makes Integer.parseInt throw
            // NumberFormatException, which nothing here catches.
            if (count == -1) {
                if (TextUtils.isEmpty(selfCount) || Integer.parseInt(selfCount) == 0) {
                    MyToast.warn("请选择参与人数");
                    return;
                } else {
                    count = Integer.parseInt(selfCount);
                }
            }
            if (cost == -1) {
                // Only empty text is rejected for cost, so a typed 0 is accepted as the cost.
                if (TextUtils.isEmpty(selfCost)) {
                    MyToast.warn("请选择金额");
                    return;
                } else {
                    cost = Integer.parseInt(selfCost);
                }
            }
            // Some chosen photos have not finished uploading, so the polling task starts. Each
            // second it sends IMAGE, and the handler calls addActivity again once the counts
            // match.
            if (mNum != mFileIdList.size()) {
                handler.postDelayed(task, 0);
            } else {
                // The polling task ends here, also when no progress dialog was shown to end it.
                handler.removeCallbacks(task);
                if (dialog != null && dialog.isShowing() == true) {
                    dialog.dismiss();
                }
                Map<String, Object> params = new HashMap<>();
                params.put("userId", GApp.mUserInfo.uId);
                params.put("typeId", typeBean.id + "");
                // tvTime holds "yyyy-MM-dd HH:mm", so adding ":00" gives a full seconds value, for
                // example "… 14:30" becomes "… 14:30:00".
                params.put("startTime", tvTime.getText().toString() + ":00");
                params.put("inviteType", inviteType + "");
                params.put("tipCost", cost + "");
                params.put("tipType", "0");
                params.put("address", locationBean.getTitle());
                params.put("applyCount", count + "");
                params.put("description", etDescribe.getText().toString());
                params.put("voice", mVoiceId);
                // List.toString gives "[a, b]". Dropping the brackets and spaces turns it into
                // "a,b", and an empty list gives "".
                params.put("photoName", mFileIdList.toString().substring(1, mFileIdList.toString().length() - 1).replace(" ", ""));
                params.put("shieldUserIds", "");
                // The city is cut at its first "市": "X市" is sent as "X". A city without that
                // character is sent unchanged.
                if (locationBean.getCity().contains("市")) {
                    String cityName = locationBean.getCity().split("市")[0];
                    params.put("cityName", cityName);
                } else {
                    params.put("cityName", locationBean.getCity());
                }
                // The parameters are wrapped by the shared NetWorkUtil base JSON before the
                // request.
                final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(params));
                final AddActivityNet net = new AddActivityNet();
                // loadData blocks, so it runs on a new thread, and the result is handled back on
                // the UI thread through runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            final CodeBean data = net.loadData(json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Code 0 means success. A MessageEvent is posted for other
                                    // subscribers before the screen closes. Any other code shows
                                    // the server's message and keeps the screen open.
                                    if (data.code == 0) {
                                        MyToast.success("发布成功!");
                                        EventBus.getDefault().post(new MessageEvent(true, 0));
                                        finish();
                                    } else {
                                        MyToast.warn(data.msg);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            MyToast.warn("网络错误！");
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first item the picker returns is used. Its thumbnail and path are appended,
        // mNum grows, the gallery is redrawn, and the upload starts at once.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                Bitmap bitmap = getBitmap(images.get(0).path);
                bitmapList.add(bitmap);
                bitmapPath.add(images.get(0).path);
                mNum = bitmapPath.size();
                updateItem();
                getNet(images.get(0).path);
            }
        } else if (requestCode == GET_LOCATION && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                locationBean = (LocationBean) data.getSerializableExtra("locationBean");
                if (locationBean != null) {
                    tvLocation.setText(locationBean.getTitle());
                }
            }
        } else if (requestCode == GET_PROJECT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                typeBean = (GetActivityTypeListBean) data.getSerializableExtra("typeBean");
                if (typeBean != null) {
                    tvProject.setText(typeBean.name);
                    // The project name is kept in key so that a later location search is sent the
                    // chosen project's name.
                    key = typeBean.name;
                    if (!TextUtils.isEmpty(typeBean.banner)) {
                        UIUtils.getPhoto(ivWall, typeBean.banner);
                    }
                }
            }
        }
    }


    /**
     * Rebuilds the photo strip from bitmapList. The newest photo is shown first, and each
     * thumbnail maps back to its bitmapList and bitmapPath indexes for viewing and deleting.
     */
    private void updateItem() {
        int size = bitmapList.size();
        // size != 1 means at least one photo besides the placeholder. In that case the separate
        // add buttons hide and ivReset shows: the reset icon if a voice note is shown, otherwise
        // the voice icon.
        if (size != 1) {
            rlPicContent.setVisibility(View.VISIBLE);
            ivAddImg.setVisibility(View.GONE);
            ivAddVoice.setVisibility(View.GONE);
            ivReset.setVisibility(View.VISIBLE);
            if (llVoiceContent.getVisibility() == View.VISIBLE) {
                ivReset.setImageResource(R.drawable.publish_reset);
            } else {
                ivReset.setImageResource(R.drawable.publish_voice);
            }
        } else {
            rlPicContent.setVisibility(View.GONE);
            ivAddImg.setVisibility(View.VISIBLE);
            ivAddVoice.setVisibility(View.VISIBLE);
            ivReset.setVisibility(View.GONE);
        }
        // All item views are rebuilt on every call, so their listeners always hold indexes that
        // match the current lists.
        idGallery.removeAllViews();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_publish_image,
                    idGallery, false);
            ImageView img = (ImageView) view.findViewById(R.id.im_upadd);
            // Nine photos give size 10. Item i shows bitmapList[9 - i]: i = 0 shows the newest, at
            // index 9, and i = 8 shows index 1. Item 9 would be the placeholder and is hidden, so
            // no more photos can be added. Its path index is size - i - 2, so i = 0 maps to
            // bitmapPath[8].
            if (size == 10) {//9张
                if (i == 9) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setImageBitmap(bitmapList.get(size - i - 1));
                }
                final int finalI = i;
                img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        showDeleteDialog(size - finalI - 1, size - finalI - 2);
                        return false;
                    }
                });
                img.setOnClickListener(new MyOnClickListener(this, bitmapPath, size - finalI - 2, true));

            } else {
                // With fewer than nine photos, item 0 is the placeholder that opens the picker,
                // and item i shows bitmapList[size - i]. For example, with 3 photos (size 4), item
                // 1 shows bitmapList[3] with path index 2, and item 3 shows bitmapList[1] with
                // path index 0.
                if (i != 0) {
                    img.setImageBitmap(bitmapList.get(size - i));
                    final int finalI = i;
                    img.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            showDeleteDialog(size - finalI, size - finalI - 1);
                            return false;
                        }
                    });
                    img.setOnClickListener(new MyOnClickListener(this, bitmapPath, size - finalI - 1, true));

                } else {
                    img.setImageBitmap(bitmapList.get(0));
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(UIUtils.getContext(), ImageGridActivity.class);
                            startActivityForResult(intent, IMAGE_PICKER);
                        }
                    });
                }
            }
            idGallery.addView(view);
        }
        // The scroll is posted so it runs after the new items have been laid out. The strip
        // returns to its left end, where the newest photo is, and the page scrolls to the bottom.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                hScrollView.fullScroll(View.FOCUS_LEFT);
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private Bitmap getBitmap(String data) {
        // Thumbnails are square, with a side of one third of the screen width minus 5 px. For
        // example, a width of 1080 gives 355.
        return ImageUtils.getImageThumbnail(data, ImageUtils.getWidth(UIUtils.getContext()) / 3 - 5, ImageUtils.getWidth(UIUtils.getContext()) / 3 - 5);
    }


    /**
     * position indexes bitmapList. pathIndex indexes bitmapPath.
     */
    private void showDeleteDialog(final int position, final int pathIndex) {
        // Positive confirmation removes the photo from both lists at its own index, then
        // reconciles the uploaded names and redraws the strip.
        new MDDialog.Builder(this)
                .setMessages(new String[]{"亲~ 是否删除该图片"})
                .setPrimaryTextColor(UIUtils.getColor(R.color.main_yellow))
                .setTitle("警告")
                .setNegativeButton("取消", null).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmapList.remove(position);
                String removedPath = bitmapPath.remove(pathIndex);
                mNum = bitmapPath.size();
                // The server name of the removed photo is dropped only when its upload has
                // already finished; a later upload of it is then not recorded.
                if (Collections.frequency(mUploadedPaths, removedPath) > Collections.frequency(bitmapPath, removedPath)) {
                    // The last matching upload record is removed. A path chosen twice has records
                    // that are interchangeable, so either one can go, and removing it keeps
                    // mUploadedPaths and mFileIdList at the same indexes.
                    int uploadedIndex = mUploadedPaths.lastIndexOf(removedPath);
                    mUploadedPaths.remove(uploadedIndex);
                    mFileIdList.remove(uploadedIndex);
                }

                updateItem();
            }
        }).show();
    }


    private void getNet(String imgPath) {
        // A path equal to "default" is not uploaded.
        if (!"default".equals(imgPath)) {
            File file = new File(imgPath);
            upFile(file, 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainThreadEvent mainThreadEvent) {
        // SOUND_FEED_RECORD_FINISH marks a finished voice recording, and its path arrives as a String.
        if (mainThreadEvent.getWhat() == EventBusConfig.SOUND_FEED_RECORD_FINISH) {//录制语音
            Object obj = mainThreadEvent.getObj();
            if (obj != null && obj instanceof String) {
                final String path = (String) obj;
                AudioEntity entity = new AudioEntity();
                entity.setUrl(path);
                // A duration of zero or less is treated as a recording made without microphone
                // permission. The file is deleted and nothing is shown or uploaded.
                int duration = AudioPlaybackManager.getDuration(path);
                if (duration <= 0) {
                    MyToast.warn("无录音权限");
                    File tempFile = new File(path);
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                } else {
                    // The duration is converted from milliseconds to whole seconds for display,
                    // for example 4500 becomes 4.
                    entity.setDuration(duration / 1000);
                    recording.setSoundData(entity);
                    ivAddVoice.setImageResource(R.drawable.publish_reset);
                    llVoiceContent.setVisibility(View.VISIBLE);
                    File voice = new File(path);
                    upFile(voice, 2);
                }
            }
        }
    }

    private void upFile(File file, int typeCode) {
        // Type code 1 uploads a photo. Any other code uploads audio.
        mType = typeCode == 1 ? "activity_photo" : "audio";
        // 保存本次上传的类型，回调时不受之后的上传影响
        final String uploadType = mType;
        final String path = file.getPath();
        OkGo.<String>post(Constants.URL_ROOT + "/common/uploadFile?type=" + mType)
                .params("file", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        FileBean fileBean = new Gson().fromJson(response.body(), FileBean.class);
                        if (fileBean.code == 0) {
                            // The data field is AES-decrypted before it is parsed, and the
                            // server's file name is read from the result.
                            FileBean.DataBean dataBean = new Gson().fromJson(AESTool.decrypt(fileBean.data), FileBean.DataBean.class);
                            if ("activity_photo".equals(uploadType)) {
                                // A photo name is recorded only while this path has more chosen
                                // copies than recorded uploads. If it was deleted during the
                                // upload, the name is skipped, so mFileIdList never outgrows mNum
                                // for this path.
                                if (Collections.frequency(bitmapPath, path) > Collections.frequency(mUploadedPaths, path)) {
                                    mFileIdList.add(dataBean.name);
                                    mUploadedPaths.add(path);
                                }
                            } else {
                                mVoiceId = dataBean.name;
                            }
                        } else {
                            // A failed photo upload removes that photo from the strip so the
                            // publish wait can still finish. A failed voice upload only shows the
                            // message, and mVoiceId keeps its previous value.
                            MyToast.error(uploadType + "上传失败");
                            if ("activity_photo".equals(uploadType)) {
                                dropFailedPhoto(path);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        MyToast.error(uploadType + "上传失败");
                        if ("activity_photo".equals(uploadType)) {
                            dropFailedPhoto(path);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    private void dropFailedPhoto(String path) {
        // The first copy of the path is removed. If the user already deleted it, indexOf returns
        // -1 and nothing changes.
        int index = bitmapPath.indexOf(path);
        if (index >= 0) {
            bitmapPath.remove(index);
            // The +1 skips the placeholder at index 0 of bitmapList.
            bitmapList.remove(index + 1);
            mNum = bitmapPath.size();
            updateItem();
        }
    }

    @Subscribe
    public void getSelectTime(MessageEvent messageEvent) {
        // An event with an empty time leaves the shown time as it is.
        if (!TextUtils.isEmpty(messageEvent.time)) {
            tvTime.setText(messageEvent.time);
        }
    }

    /**
     * Only IMAGE messages are acted on. Each one either resumes publishing, once all photo uploads
     * have finished, or shows or updates the "done / total" progress dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IMAGE:
                    // Re-entering addActivity repeats the validation, then removes the task and
                    // dismisses the dialog before sending.
                    if (mNum == mFileIdList.size()) {
                        addActivity();
                    } else {
                        if (dialog != null && dialog.isShowing() == true) {
                            dialog.setMessage("图片上传中..." + mFileIdList.size() + " / " + mNum);
                        } else {
                            dialog = new ProgressDialog(PublishActivityActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            dialog.setMessage("图片上传中..." + mFileIdList.size() + " / " + mNum);
                            // Dismissing the dialog, also by touching outside it, stops the
                            // polling task, so publishing does not continue until the user presses
                            // publish again.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    handler.removeCallbacks(task);
                                }
                            });
                            dialog.show();
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sends one IMAGE message, then schedules itself again one second later. It keeps running
     * until addActivity or the dialog's dismiss listener removes it.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(IMAGE);
            handler.postDelayed(this, 1000);
        }
    };
}
