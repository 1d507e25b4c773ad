/*
 * Form screen for publishing a bid: project, location, bidding end and start times, price step,
 * duration, photos and an optional voice note, all sent by publish(). Each picked photo uploads at
 * once through upFile, whose callbacks put server names into mFileIdList. publish() sends only
 * when that list's size equals mNum, the count of selected photos. Otherwise it starts the task
 * poll, whose handler calls publish() again. Times arrive by EventBus from the calendar screen,
 * recordings by another EventBus event, and project, location and photos through onActivityResult.
 */
package com.tornemex.friend.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.lzy.okgo.request.PostRequest;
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
import com.tornemex.friend.protocol.AddBiddingNet;
import com.tornemex.friend.utils.AudioPlaybackManager;
import com.tornemex.friend.utils.AudioRecordJumpUtil;
import com.tornemex.friend.utils.ImageUtils;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.SoftKeyboardUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.CommonSoundItemView;
import com.tornemex.friend.view.MyToast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.DateUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.tornemex.friend.comm.Constants;

/**
 * The activity stays registered with EventBus from onCreate to onDestroy, because its two
 * subscriber methods deliver time and recording results.
 */
public class PublishBidActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_project)
    TextView tvProject;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.rl_location)
    RelativeLayout rlLocation;
    @Bind(R.id.tv_stop)
    TextView tvStop;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.tv_range)
    TextView tvRange;
    @Bind(R.id.tv_record)
    TextView tvRecord;
    @Bind(R.id.tv_first_item)
    TextView tvFirstItem;
    @Bind(R.id.tv_second_item)
    TextView tvSecondItem;
    @Bind(R.id.tv_third_item)
    TextView tvThirdItem;
    @Bind(R.id.tv_forth_item)
    TextView tvForthItem;
    @Bind(R.id.tv_two_hour)
    TextView tvTwoHour;
    @Bind(R.id.tv_four_hour)
    TextView tvFourHour;
    @Bind(R.id.tv_six_hour)
    TextView tvSixHour;
    @Bind(R.id.et_init)
    EditText etInit;
    @Bind(R.id.et_finish)
    EditText etFinish;
    @Bind(R.id.ll_init)
    LinearLayout llInit;
    @Bind(R.id.et_theme)
    EditText etTheme;
    @Bind(R.id.et_describe)
    EditText etDescribe;
    @Bind(R.id.et_self_hour)
    EditText etSelfHour;
    @Bind(R.id.ll_record)
    LinearLayout llRecord;
    @Bind(R.id.ll_pic)
    LinearLayout llPic;
    @Bind(R.id.tv_publish)
    TextView tvPublish;
    @Bind(R.id.recording)
    CommonSoundItemView recording;
    @Bind(R.id.ll_voice_content)
    LinearLayout llVoiceContent;
    @Bind(R.id.id_gallery)
    LinearLayout idGallery;
    @Bind(R.id.ll_pic_content)
    LinearLayout llPicContent;
    @Bind(R.id.hScrollView)
    HorizontalScrollView hScrollView;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Set only from the location search result. publish refuses to send while it is null and uses
     * its title and city.
     */
    private LocationBean locationBean;
    /**
     * Request code for the image grid. A result is matched by ImagePicker.RESULT_CODE_ITEMS
     * together with this code.
     */
    private static final int IMAGE_PICKER = 0;
    /**
     * onCreate puts the add-image button bitmap at index 0, and photos follow in pick order, so
     * photo k sits at index k + 1.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    /**
     * Server names of photo uploads that have finished, in completion order, which can differ from
     * pick order.
     */
    private List<String> mFileIdList = new ArrayList<>();
    /**
     * Server-side name of each uploaded photo, keyed by its thumbnail in bitmapList.
     */
    private Map<Bitmap, String> mPhotoNames = new HashMap<>();
    /**
     * Local paths of the selected photos. bitmapPath[k] pairs with bitmapList[k + 1], and its size
     * is copied into mNum after each add or remove.
     */
    private List<String> bitmapPath = new ArrayList<>();
    private final int IMAGE = 1;
    /**
     * Price step sent as priceRange. It stays 10 unless a step button sets 20, 30 or 40.
     */
    private int range = 10;
    /**
     * Activity length in hours, sent as hour. -1 marks that the custom field was touched, so
     * publish must read etSelfHour instead.
     */
    private int hour = 2;
    /**
     * Name of the chosen project, passed as "key" to the location search.
     */
    private String key = "";
    private static final int GET_LOCATION = 1;
    /**
     * Server name of the last uploaded recording. A later upload overwrites it.
     */
    private String mVoiceId;
    private static final int GET_PROJECT = 2;
    private GetActivityTypeListBean typeBean;
    /**
     * Type of the most recent upload. Each upFile call overwrites it, so its callbacks work from
     * their own copy instead.
     */
    private String mType;
    /**
     * True once a recording with a positive duration is shown, so the next recording first clears
     * the sound view.
     */
    private boolean hasRecord;
    /**
     * Number of selected photos. publish compares it with mFileIdList.size() to tell whether every
     * upload has returned.
     */
    private int mNum = 0;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only IMAGE messages, which come from task, are handled here.
            switch (msg.what) {
                case IMAGE:
                    // publish() checks this count again. When it matches, the poll stops here and
                    // publish() dismisses the dialog.
                    if (mNum == mFileIdList.size()) {
                        handler.removeCallbacks(task);
                        publish();
                    } else {
                        // A dialog is built only when none is showing. Later ticks just update its
                        // text to names received / photos selected, for example 1 / 3.
                        if (dialog == null || !dialog.isShowing()) {
                            dialog = new ProgressDialog(PublishBidActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            dialog.setMessage("图片上传中..." + mFileIdList.size() + " / " + mNum);
                            // Dismissing the dialog, for example by touching outside it, stops the
                            // poll. publish is then not retried until the user taps publish again.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    handler.removeCallbacks(task);
                                }
                            });
                            dialog.show();
                        } else {
                            dialog.setMessage("图片上传中..." + mFileIdList.size() + " / " + mNum);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Progress dialog shared by the poll ticks and publish, which dismisses it once every upload
     * has returned.
     */
    private ProgressDialog dialog;
    /**
     * Self-rescheduling poll: one message now, then again every 1000 ms until removeCallbacks is
     * called.
     */
    private Runnable task = new Runnable() {
        public void run() {
            handler.sendEmptyMessage(IMAGE);
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Created once by canNext and reused on later calls.
     */
    private Dialog noAuthDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_publish_bid;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and reports the key as not handled.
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
        // Registration comes first so calendar and recording events can reach this instance until
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // The authorization check runs before any other setup, and the rest of onCreate still runs
        // behind its dialog.
        canNext();
        tvTitle.setText("发布竞价");
        // The default bidding end is now plus 24 hours and 3 minutes, and the start is one hour
        // later, which is the smallest gap publish accepts. Both are cut to the minute the same
        // way, so an end shown as 10:00 gives a start of 11:00.
        final long time = 24 * 60 * 60 * 1000 + 3 * 1000 * 60 + System.currentTimeMillis();
        String stop = DateUtil.format(new Date(time), "yyyy-MM-dd HH:mm");
        String start = DateUtil.format(new Date(time + 60 * 1000 * 60), "yyyy-MM-dd HH:mm");
        tvStop.setText(stop);
        tvStart.setText(start);
        // Cropping is switched off on the shared picker instance before any pick.
        ImagePicker mImagePicker = ImagePicker.getInstance();
        mImagePicker.setCrop(false);
        //设置空图添加按钮
        bitmapList.add(0, BitmapFactory.decodeResource(getResources(), R.drawable.add_img));
        // Touching the custom field clears its hint, deselects the three presets and sets hour to
        // -1, so publish reads the typed value. Returning false lets the EditText still handle the
        // touch and show the keyboard.
        etSelfHour.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etSelfHour.setHint("");
                hour = -1;
                etSelfHour.setBackgroundResource(R.drawable.bg_rectangle_yellow_3);
                tvTwoHour.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                tvFourHour.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                tvSixHour.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                return false;
            }
        });
        etSelfHour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    // A value above 240 is rewritten to "240" with the cursor after its three
                    // characters. That setText fires this watcher again, which then finds 240 and
                    // changes nothing.
                    if (Integer.valueOf(str) > 240) {
                        MyToast.warn("活动时长不能超过240小时！");
                        etSelfHour.setText("240");
                        etSelfHour.setSelection(3);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void canNext() {
        // A user whose isSkill is 0 sees a dialog that cannot be cancelled. Both of its buttons
        // finish this screen, and the ll_recharge one opens MySkillActivity first.
        if (GApp.selfBean.isSkill == 0) {
            if (noAuthDialog == null) {
                noAuthDialog = new Dialog(this);
            }
            // A new view is inflated on each call and replaces the dialog's content.
            View view = View.inflate(this, R.layout.dialog_video_notice, null);
            ((TextView) view.findViewById(R.id.tv_first_message)).setText("亲，此项活动必须是经过技能");
            ((TextView) view.findViewById(R.id.tv_second_message)).setText("认证的用户才有权发布哦");
            TextView tvLeft = (TextView) view.findViewById(R.id.tv_continue);
            tvLeft.setText("返回");
            ((TextView) view.findViewById(R.id.tv_right)).setText("立即认证");
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noAuthDialog.dismiss();
                    finish();
                }
            });
            view.findViewById(R.id.ll_recharge).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noAuthDialog.dismiss();
                    startActivity(new Intent(PublishBidActivity.this, MySkillActivity.class));
                    finish();
                }
            });
            noAuthDialog.setContentView(view);
            noAuthDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            noAuthDialog.setCancelable(false);
            noAuthDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing both the task and any queued IMAGE message keeps the poll from calling publish
        // after the screen is destroyed.
        handler.removeCallbacks(task);
        handler.removeMessages(IMAGE);
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.tv_two_hour, R.id.tv_four_hour, R.id.back, R.id.tv_six_hour, R.id.rl_location,
            R.id.rl_project, R.id.rl_stop,R.id.tv_publish, R.id.rl_start, R.id.tv_first_item,
            R.id.tv_second_item, R.id.tv_third_item, R.id.tv_forth_item, R.id.ll_record,
            R.id.ll_pic, R.id.rl_edit})
    public void onViewClicked(View view) {
        // Any click restores the hint that the custom-hour touch cleared and hides the keyboard.
        etSelfHour.setHint("自定义");
        SoftKeyboardUtil.hideSoftKeyboard(this);
        switch (view.getId()) {
            case R.id.tv_two_hour:
                // Picking a preset overwrites hour, which also leaves custom mode (-1).
                hour = 2;
                tvTwoHour.setBackgroundResource(R.drawable.bg_rectangle_yellow_3);
                tvFourHour.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                tvSixHour.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                break;
            case R.id.tv_four_hour:
                hour = 4;
                tvTwoHour.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                tvFourHour.setBackgroundResource(R.drawable.bg_rectangle_yellow_3);
                tvSixHour.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                break;
            case R.id.tv_six_hour:
                hour = 6;
                tvTwoHour.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                tvFourHour.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                tvSixHour.setBackgroundResource(R.drawable.bg_rectangle_yellow_3);
                break;
            case R.id.rl_location:
                // The project name in key is handed to the search, and the chosen place returns in
                // onActivityResult under GET_LOCATION.
                startActivityForResult(new Intent(UIUtils.getContext(), SearchLocationActivity.class).putExtra("key", key), GET_LOCATION);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.rl_project:
                startActivityForResult(new Intent(UIUtils.getContext(), SelectProjectActivity.class), GET_PROJECT);
                break;
            case R.id.rl_edit:
                etDescribe.requestFocus();
                etDescribe.setFocusable(true);
                SoftKeyboardUtil.showSoftKeyboard(this);
                break;
            case R.id.tv_publish:
                publish();
                break;
            case R.id.rl_stop:
                // The calendar starts without a request code. The chosen time returns as a
                // MessageEvent with the flag "stop" and is handled by getSelectTime.
                startActivity(new Intent(UIUtils.getContext(), CalendarActivity.class).putExtra("noScroll", true).putExtra("flag", "stop"));
                overridePendingTransition(R.anim.a5, 0);
                break;
            case R.id.rl_start:
                startActivity(new Intent(UIUtils.getContext(), CalendarActivity.class).putExtra("noScroll", true).putExtra("flag", "start"));
                overridePendingTransition(R.anim.a5, 0);
                break;
            case R.id.tv_first_item:
                // Each step button sets range and the tvRange label together and highlights only
                // itself.
                range = 10;
                tvRange.setText("￥10元");
                tvFirstItem.setBackgroundResource(R.drawable.bg_rectangle_yellow_3);
                tvSecondItem.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                tvThirdItem.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                tvForthItem.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                break;
            case R.id.tv_second_item:
                range = 20;
                tvRange.setText("￥20元");
                tvFirstItem.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                tvSecondItem.setBackgroundResource(R.drawable.bg_rectangle_yellow_3);
                tvThirdItem.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                tvForthItem.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                break;
            case R.id.tv_third_item:
                range = 30;
                tvRange.setText("￥30元");
                tvFirstItem.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                tvSecondItem.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                tvThirdItem.setBackgroundResource(R.drawable.bg_rectangle_yellow_3);
                tvForthItem.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                break;
            case R.id.tv_forth_item:
                range = 40;
                tvRange.setText("￥40元");
                tvFirstItem.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                tvSecondItem.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                tvThirdItem.setBackgroundResource(R.drawable.bg_rectangle_other_3);
                tvForthItem.setBackgroundResource(R.drawable.bg_rectangle_yellow_3);
                break;
            case R.id.ll_record:
                // An earlier recording is cleared from the view before a new one starts. The
                // finished file arrives in onEventMainThread.
                if (hasRecord) {
                    recording.clearData();
                }
                AudioRecordJumpUtil.startRecordAudio(this);
                break;
            case R.id.ll_pic:
                Intent intent = new Intent(PublishBidActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
                break;
        }
    }

    /**
     * Checks the form in a fixed order and shows only the first problem found. It runs from the
     * publish button and again from the poll handler, so it must give the same checks each time
     * the handler finds the counts equal.
     */
    private void publish() {
        if (typeBean == null) {
            MyToast.warn("请选择竞价项目");
        } else if (mFileIdList.size() == 0) {
            MyToast.warn("请上传至少一张图片");
        } else if (locationBean == null) {
            MyToast.warn("请选择竞价地点");
        } else if (TextUtils.isEmpty(etDescribe.getText().toString()) && TextUtils.isEmpty(mVoiceId)) {
            MyToast.warn("语音和描述内容至少选填一个!");
        } else if (TextUtils.isEmpty(etInit.getText().toString())) {
            MyToast.warn("请填写起拍价格!");
        } else if (TextUtils.isEmpty(etTheme.getText().toString())) {
            MyToast.warn("请填写活动主题!");
        } else {
            String selfHour = etSelfHour.getText().toString();
            // In custom mode (hour -1), an empty or zero entry stops publishing. Otherwise the
            // typed number replaces -1 for this attempt and later ones.
            if (hour == -1) {
                if (TextUtils.isEmpty(selfHour) || Integer.parseInt(selfHour) == 0) {
                    MyToast.warn("请选择活动时长");
                    return;
                } else {
                    hour = Integer.parseInt(selfHour);
                }
            }
            // Both labels hold yyyy-MM-dd HH:mm, so ":00" is appended to match the pattern below
            // and the format that is sent.
            String startTime = tvStart.getText().toString() + ":00";
            String biddingEndTime = tvStop.getText().toString() + ":00";
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sf = new SimpleDateFormat(pattern);
            try {
                Date start = sf.parse(startTime);
                Date end = sf.parse(biddingEndTime);
                // The start must be at least one hour after the bidding end. With an end of 10:00,
                // a start of 10:59 is rejected and 11:00 passes, because the test is strictly less
                // than.
                if (start.getTime()<end.getTime()+60*60*1000){
                    MyToast.warn("活动开始时间不能早于竞价截止时间后一小时");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Some selected photos have no server name yet, so the poll starts and this call ends.
            // The handler calls publish again once mFileIdList.size() equals mNum.
            if (mNum != mFileIdList.size()) {
                handler.postDelayed(task, 0);
                return;
            }if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            Map<String, Object> params = new HashMap<>();
            params.put("userId", GApp.mUserInfo.uId);
            params.put("typeId", typeBean.id + "");
            params.put("startTime", startTime);
            params.put("hour", hour + "");
            params.put("biddingEndTime", biddingEndTime);
            params.put("address", locationBean.getTitle());
            params.put("priceRange", range + "");
            params.put("tipCost", etInit.getText().toString().trim());
            params.put("title", etTheme.getText().toString().trim());
            params.put("description", etDescribe.getText().toString().trim());
            params.put("voice", mVoiceId);
            // List.toString gives "[a, b]". Cutting the brackets and removing the spaces sends
            // "a,b".
            params.put("photoName", mFileIdList.toString().substring(1, mFileIdList.toString().length() - 1).replace(" ", ""));
            String seckillPrice = etFinish.getText().toString().trim();
            if (!TextUtils.isEmpty(seckillPrice)) {
                params.put("seckillPrice", seckillPrice);
            }
            // A city containing 市 is cut at its first 市, so "XX市" is sent as "XX".
            if (locationBean.getCity().contains("市")) {
                String city = locationBean.getCity().split("市")[0];
                params.put("cityName", city);
            } else {
                params.put("cityName", locationBean.getCity());
            }
            JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(params));
            final AddBiddingNet net = new AddBiddingNet();
            // loadData runs on a plain background thread, and its result is handled on the UI
            // thread, which finishes the screen only when code is 0.
            new Thread() {
                @Override
                public void run() {
                    try {
                        final CodeBean data = net.loadData(json);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data.code == 0) {
                                    MyToast.success("发布成功!");
                                    finish();
                                } else {
                                    MyToast.warn(data.msg);
                                }
                            }
                        });
                    } catch (Exception e) {
                        MyToast.warn("网络错误");
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image results are matched by the picker's own result code rather than RESULT_OK.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first returned image is used. Its thumbnail and path are appended, mNum
                // follows the path count, the strip is redrawn, and then the upload starts. upFile
                // takes the last bitmap as the photo it uploads, so the append must come first.
                Bitmap bitmap = getBitmap(images.get(0).path);
                bitmapList.add(bitmap);
                bitmapPath.add(images.get(0).path);
                mNum = bitmapPath.size();
                updateItem();
                getNet(images.get(0).path);
            }
        } else if (requestCode == GET_LOCATION && resultCode == RESULT_OK) {
            if (data != null) {
                locationBean = (LocationBean) data.getSerializableExtra("locationBean");
                if (locationBean != null) {
                    tvLocation.setText(locationBean.getTitle());
                }
            }
        } else if (requestCode == GET_PROJECT && resultCode == RESULT_OK) {
            if (data != null) {
                typeBean = (GetActivityTypeListBean) data.getSerializableExtra("typeBean");
                if (typeBean != null) {
                    tvProject.setText(typeBean.name);
                    // Storing the project name lets the location search use it.
                    key = typeBean.name;
                }
            }
        }

    }

    private Bitmap getBitmap(String data) {
        // The thumbnail side is a third of ImageUtils.getWidth minus 5, so a width of 1080 gives
        // 355 by 355.
        return ImageUtils.getImageThumbnail(data, ImageUtils.getWidth(UIUtils.getContext()) / 3 - 5, ImageUtils.getWidth(UIUtils.getContext()) / 3 - 5);
    }

    /**
     * Rebuilds the photo strip from bitmapList. Item 0 is the add button and the items after it
     * show photos newest first. Each photo opens its path on a click and offers deletion on a long
     * press, passing its bitmapList and bitmapPath indexes.
     */
    private void updateItem() {
        final int size = bitmapList.size();
        // A size of 1 means only the add button is present, so the empty placeholder llPic is
        // shown instead of the strip.
        if (size != 1) {
            llPicContent.setVisibility(View.VISIBLE);
            llPic.setVisibility(View.GONE);
        } else {
            llPicContent.setVisibility(View.GONE);
            llPic.setVisibility(View.VISIBLE);
        }
        idGallery.removeAllViews();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_publish_image, idGallery, false);
            ImageView img = (ImageView) view.findViewById(R.id.im_upadd);
            // A size of 10 means nine photos, the limit, and item i shows bitmapList[9 - i]. Item
            // 0 is the newest photo at position 9 with path index 8. Item 9 would be the add
            // button, so it is hidden.
            if (size == 10) {
                if (i == 9) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setImageBitmap(bitmapList.get(size - i - 1));
                }
                final int finalI = i;
                img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showDeleteDialog(size - finalI - 1, size - finalI - 2);
                        return false;
                    }
                });
                img.setOnClickListener(new MyOnClickListener(this, bitmapPath, size - finalI - 2, true));
            } else if (i == 0) {
                img.setImageBitmap(bitmapList.get(0));
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UIUtils.getContext(), ImageGridActivity.class);
                        startActivityForResult(intent, IMAGE_PICKER);
                    }
                });
            } else {
                // Item i shows bitmapList[size - i]. With size 4, item 1 is the newest photo at
                // position 3 with path index 2, and item 3 is the oldest at position 1 with path
                // index 0.
                img.setImageBitmap(bitmapList.get(size - i));
                final int finalI = i;
                img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showDeleteDialog(size - finalI, size - finalI - 1);
                        return false;
                    }
                });
                img.setOnClickListener(new MyOnClickListener(this, bitmapPath, size - finalI - 1, true));
            }
            idGallery.addView(view);
        }
        // Posted so the scrolls run after the new items are laid out. The strip goes to its left
        // end, where the newest photos are, and the page goes to its bottom.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                hScrollView.fullScroll(ScrollView.FOCUS_LEFT);
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * position indexes bitmapList and pathIndex indexes bitmapPath. The caller passes
     * both.
     */
    private void showDeleteDialog(final int position, final int pathIndex) {
        // Nothing changes unless the positive button is pressed, and the negative button only
        // closes the dialog.
        new MDDialog.Builder(this).setMessages(new String[]{"亲~ 是否删除该图片"})
                .setPrimaryTextColor(UIUtils.getColor(R.color.main_yellow))
                .setTitle("警告").setNegativeButton("取消", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name is looked up through the bitmap before the list removal,
                        // because afterwards position refers to a different photo.
                        String name = mPhotoNames.remove(bitmapList.get(position));
                        bitmapList.remove(position);
                        bitmapPath.remove(pathIndex);
                        // Keeping mNum equal to the path count lets a running poll see the lower
                        // target at once.
                        mNum = bitmapPath.size();
                        // The upload for this photo may not have finished yet. In that case there
                        // is nothing to remove from the name list.
                        if (name != null) {
                            mFileIdList.remove(name);
                        }
                        updateItem();
                    }
                }).show();
    }

    private void getNet(String img_path) {
        // A path equal to "default" is not uploaded.
        if (!"default".equals(img_path)) {
            File file = new File(img_path);
            upFile(file, 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainThreadEvent mainThreadEvent) {
        switch (mainThreadEvent.getWhat()) {
            case EventBusConfig.SOUND_FEED_RECORD_FINISH:
                Object obj = mainThreadEvent.getObj();
                // Only a String path is handled, and any other payload is ignored.
                if (obj != null && obj instanceof String) {
                    String path = (String) obj;
                    AudioEntity audioEntity = new AudioEntity();
                    audioEntity.setUrl(path);
                    int duration = AudioPlaybackManager.getDuration(path);
                    // A duration of zero or less is treated as a missing recording permission. The
                    // file is deleted and nothing is uploaded.
                    if (duration <= 0) {
                        MyToast.warn("无录音权限");
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    } else {
                        hasRecord = true;
                        // Integer division by 1000, so 2500 becomes 2 before it is shown.
                        duration = duration / 1000;
                        audioEntity.setDuration(duration);
                        recording.setSoundData(audioEntity);
                        tvRecord.setText("重新录音");
                        llVoiceContent.setVisibility(View.VISIBLE);
                        File file = new File(path);
                        // mVoiceId is set only when this upload succeeds, so publish can still see
                        // no voice right after a recording.
                        upFile(file, 2);
                    }
                }
                break;
        }
    }

    /**
     * typeCode == 1 uploads a photo and any other value uploads audio. A successful photo upload appends
     * to mFileIdList, and an audio upload replaces mVoiceId. A failed photo upload drops the photo.
     */
    private void upFile(File file, int typeCode) {
        mType = typeCode == 1 ? "activity_photo" : "audio";
        // Callbacks read this final copy, because mType is overwritten by any upload started while
        // this one runs.
        final String type = mType;
        // A photo upload starts right after its thumbnail is appended to bitmapList.
        final Bitmap photo = typeCode == 1 ? bitmapList.get(bitmapList.size() - 1) : null;
        // The type goes in the query string and the file is sent as the multipart field "file".
        PostRequest<String> stringPost = OkGo.<String>post(Constants.URL_ROOT + "/common/uploadFile?type=" + mType)
                .params("file", file);
        stringPost.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                FileBean fileBean = new Gson().fromJson(response.body(), FileBean.class);
                if (fileBean.code == 0) {
                    // The data field is decrypted with AESTool and parsed as JSON to get the
                    // stored file name.
                    FileBean.DataBean dataBean = new Gson().fromJson(AESTool.decrypt(fileBean.data),FileBean.DataBean.class);
                    if ("activity_photo".equals(type)) {
                        // A photo deleted before its upload returned is no longer in bitmapList,
                        // so its name is not recorded.
                        if (bitmapList.contains(photo)) {
                            mFileIdList.add(dataBean.name);
                            // The bitmap-to-name entry lets showDeleteDialog remove exactly this
                            // photo's name.
                            mPhotoNames.put(photo, dataBean.name);
                        }
                    } else {
                        mVoiceId = dataBean.name;
                    }
                } else {
                    MyToast.error(type + "上传失败");
                    dropFailedPhoto(type, photo);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                MyToast.error(type + "上传失败");
                dropFailedPhoto(type, photo);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * A photo whose upload failed leaves the strip, so publish() no longer waits for its name.
     */
    private void dropFailedPhoto(String type, Bitmap photo) {
        // index > 0 excludes the add button at 0 and a photo already removed (-1). Audio calls
        // pass null, and the type check skips them.
        int index = bitmapList.indexOf(photo);
        if ("activity_photo".equals(type) && index > 0) {
            bitmapList.remove(index);
            // bitmapPath has no add-button entry, so its index is one less: bitmapList position 2
            // matches path 1.
            bitmapPath.remove(index - 1);
            mNum = bitmapPath.size();
            updateItem();
        }
    }

    /**
     * With no thread mode given, EventBus delivers on the thread that posts the event.
     */
    @Subscribe
    public void getSelectTime(MessageEvent event) {
        if (!TextUtils.isEmpty(event.time)) {
            // Only the flag "start" updates the start label, and any other flag updates the end
            // label. An empty time leaves both unchanged.
            if ("start".equals(event.strFlag)) {
                tvStart.setText(event.time);
            } else {
                tvStop.setText(event.time);
            }
        }
    }
}
