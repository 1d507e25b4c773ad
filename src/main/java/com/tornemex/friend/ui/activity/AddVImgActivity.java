/*
 * Screen where the user supplies three photos for an audit request. Each of the three image slots
 * opens a picker. onActivityResult uploads the chosen file with upFile and shows a preview, and
 * each successful upload's decoded file name is appended to vipImages. The submit button stays
 * disabled until three uploads have finished. saveImg then sends the user id and the collected
 * names as one comma-separated value. The flag extra chooses between a variant with a skip button
 * that goes on to a guide screen, and a variant with a back button that only reports success and
 * closes.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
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
import com.tornemex.friend.encrypt.AESTool;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.FileBean;
import com.tornemex.friend.protocol.ApplyAuditNet;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.tornemex.friend.comm.Constants;

public class AddVImgActivity extends BaseActivity {


    @Bind(R.id.tv_skip)
    TextView tvSkip;
    @Bind(R.id.iv_item1)
    ImageView ivItem1;
    @Bind(R.id.iv_item2)
    ImageView ivItem2;
    @Bind(R.id.iv_item3)
    ImageView ivItem3;
    @Bind(R.id.iv_submit)
    ImageView ivSubmit;
    @Bind(R.id.btn_back)
    TextView btnBack;
    /**
     * Request codes that let onActivityResult tell which of the three slots the picker was opened
     * for.
     */
    private int CODE_1SELECT = 1;
    private int CODE_2SELECT = 2;
    private int CODE_3SELECT = 3;
    /**
     * Read from the launching intent in initView. 0 selects the skip-button variant, and any other
     * value selects the back-button variant.
     */
    private int flag = 0;
    /**
     * Incremented in each upload's onFinish whether or not the upload produced a name. Reaching
     * three enables submit.
     */
    private int finishedUploads = 0;
    /**
     * Decoded file names in completion order. Picking a slot again appends another name instead of
     * replacing the earlier one.
     */
    List<String> vipImages = new ArrayList<>();
    /**
     * Scratch list that saveImg refills with the last three names.
     */
    List<String> mList = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_addvimg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        // Submit stays locked until upFile has counted three finished uploads.
        ivSubmit.setEnabled(false);
        ivSubmit.setActivated(false);
        // A caller may pass images that were already picked. The first one is treated as slot 1
        // and uploaded immediately.
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) getIntent().getSerializableExtra("images");
        if (images != null) {
            File file1 = new File(images.get(0).path);
            upFile(file1);
            Glide.with(this).load(images.get(0).path).into(ivItem1);
            ivItem1.setBackgroundColor(UIUtils.getColor(R.color.transparent));
        }
    }

    private void initView() {
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 0) {
            tvSkip.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the skip button's space in the layout, while GONE removes the back
            // button entirely.
            tvSkip.setVisibility(View.INVISIBLE);
            btnBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields, which is why upFile's callback checks ivSubmit for null.
        ButterKnife.unbind(this);
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_skip, R.id.iv_item1, R.id.iv_item2, R.id.iv_item3, R.id.iv_submit, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                // Skipping opens the main screen without submitting any photos.
                startActivity(new Intent(UIUtils.getContext(), MainActivity.class));
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_item1:
                // Every slot opens the same picker; only the request code identifies the slot when
                // the result comes back.
                startActivityForResult(new Intent(this, ImageGridActivity.class).putExtra("TAKE", true), CODE_1SELECT);
                break;
            case R.id.iv_item2:
                startActivityForResult(new Intent(this, ImageGridActivity.class).putExtra("TAKE", true), CODE_2SELECT);
                break;
            case R.id.iv_item3:
                startActivityForResult(new Intent(this, ImageGridActivity.class).putExtra("TAKE", true), CODE_3SELECT);
                break;
            case R.id.iv_submit:
                saveImg();

                break;
        }
    }

    private void saveImg() {

        // mList is a field, so it is emptied before reuse to keep names from an earlier submit out
        // of this one.
        if (mList.size() > 0) {
            mList.clear();
        }

        // With more than three names, only the three most recent are sent, newest first: [a, b, c,
        // d] becomes [d, c, b].
        if (vipImages.size() > 3) {
            mList.add(vipImages.get(vipImages.size() - 1));
            mList.add(vipImages.get(vipImages.size() - 2));
            mList.add(vipImages.get(vipImages.size() - 3));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        // The list's toString has its brackets cut off and its spaces removed to form a
        // comma-separated value, so "[d, c, b]" becomes "d,c,b".
        map.put("photoIds", vipImages.size() > 3 ? mList.toString().substring(1, mList.toString().length() - 1).replace(" ", "") : vipImages.toString().substring(1, vipImages.toString().length() - 1).replace(" ", ""));

        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final ApplyAuditNet net = new ApplyAuditNet();
        new Thread() {
            @Override
            public void run() {
                try {
                    final CodeBean data = net.loadData(json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // code 1 means the request failed, and any other code counts as
                            // accepted. In the skip-button variant the guide screen opens,
                            // otherwise a success toast appears, and both paths then close this
                            // screen.
                            if (data.code == 1) {
                                MyToast.error(UIUtils.getString(R.string.request_error));
                            } else {
                                if (flag == 0) {
                                    startActivity(new Intent(UIUtils.getContext(), AgeGuideActivity.class));
                                } else {
                                    MyToast.success("审核提交成功！");
                                }
                                finish();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception from loadData or from posting the result shows the no-network
                    // warning.
                    MyToast.warn(UIUtils.getString(R.string.no_net));
                    e.printStackTrace();
                }
            }
        }.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results that carry picked items are handled, and other result codes are ignored
        // without a message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回


            if (data != null && requestCode == CODE_1SELECT) {
                // Only the first picked item is used. The upload starts before Glide loads the
                // preview, and the slot's background colour is cleared behind the image.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                File file1 = new File(images.get(0).path);
                upFile(file1);
                Glide.with(this).load(images.get(0).path).into(ivItem1);
                ivItem1.setBackgroundColor(UIUtils.getColor(R.color.transparent));
            } else if (data != null && requestCode == CODE_2SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                File file1 = new File(images.get(0).path);
                upFile(file1);
                Glide.with(this).load(images.get(0).path).into(ivItem2);
                ivItem2.setBackgroundColor(UIUtils.getColor(R.color.transparent));
            } else if (data != null && requestCode == CODE_3SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                File file1 = new File(images.get(0).path);
                upFile(file1);
                Glide.with(this).load(images.get(0).path).into(ivItem3);
                ivItem3.setBackgroundColor(UIUtils.getColor(R.color.transparent));
            } else {
                // Reached when data is null or the request code matches none of the three slots.
                MyToast.error("收集失败，请重试");
            }
        }

    }

    private void upFile(File file) {
        // The upload category is fixed in the query string, and the file is posted as the field
        // "file".
        String url = Constants.URL_ROOT + "/common/uploadFile?type=user_audit_photo";
        OkGo.<String>post(url)
                .params("file", file)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 // The body is parsed with Gson. On code 0 its data field is an
                                 // encrypted string that AESTool.decrypt turns into JSON for a
                                 // DataBean, and that DataBean's name is what saveImg later sends.
                                 FileBean bean = new Gson().fromJson(response.body(), FileBean.class);

                                 if (bean.code == 0) {
                                     FileBean.DataBean dataBean = new Gson().fromJson(AESTool.decrypt(bean.data), FileBean.DataBean.class);
                                     vipImages.add(dataBean.name);
                                 } else {
                                     // A failed upload adds no name, but onFinish still counts it.
                                     MyToast.error(UIUtils.getString(R.string.fileErr));
                                 }
                             }

                             @Override
                             public void onFinish() {
                                 finishedUploads++;
                                 // ivSubmit is null once unbind has run in onDestroy, so a
                                 // callback arriving after that leaves the views untouched.
                                 if (finishedUploads >= 3 && ivSubmit != null) {
                                     ivSubmit.setEnabled(true);
                                     ivSubmit.setImageResource(R.drawable.submit_enable);
                                     ivSubmit.setActivated(true);
                                 }
                                 super.onFinish();
                             }
                         }
                );
    }

}
