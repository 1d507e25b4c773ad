/*
 * Screen for publishing a post made of text, up to nine photos and one category. Categories load
 * on a worker thread into a grid, and the first one is preselected. Picked photos go to the front
 * of mDataList, ahead of an add tile, and each is uploaded on its own. Every finished upload
 * appends the server name to mFileIdList and the local path to mFilePathList at the same index.
 * Publishing needs text and at least one uploaded name. While uploads are still pending, a handler
 * polls once a second with a progress dialog and calls getShowUp again once the counts match;
 * after a successful send it posts an EventBus event and finishes.
 */
package com.tornemex.friend.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.library.MDDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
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
import com.tornemex.friend.adapter.ImagePickAdapter;
import com.tornemex.friend.adapter.ShowPrefectureAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.image.ImagePagerUtil;
import com.tornemex.friend.encrypt.AESTool;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.FileBean;
import com.tornemex.friend.modle.GetShowEnumListBean;
import com.tornemex.friend.protocol.AddShowInfoNet;
import com.tornemex.friend.protocol.GetShowEnumListNet;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyGridView;
import com.tornemex.friend.view.MyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import com.tornemex.friend.comm.Constants;

public class PublishShowActivity extends BaseActivity {
    /**
     * Request code for the picker, checked again in onActivityResult.
     */
    private  int  IMAGE_PICKER= 0;//获取多张图片
    @Bind(R.id.content)
    EditText mContent;
    @Bind(R.id.gv_image)
    MyGridView mGvImage; //添加图片
    @Bind(R.id.gv_prefecture)
    MyGridView gvPrefecture;//上传分区
    @Bind(R.id.tv_sure)
    TextView tvNext;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Photo paths followed by the literal "default" as long as there are fewer than nine photos;
     * the adapter shows that entry as the add tile.
     */
    private LinkedList<String> mDataList;
    /**
     * mNum counts the photos in mDataList without the tile; prePosition is the index of the
     * highlighted category.
     */
    private int mNum = 0, prePosition=0;
    private ImagePickAdapter mAdapter;
    /**
     * Server names of uploaded photos, in the order their uploads finished rather than the order
     * they were picked.
     */
    private List<String> mFileIdList=new ArrayList<>();
    /**
     * Local path of each name in mFileIdList, at the same index.
     */
    private List<String> mFilePathList=new ArrayList<>();
    private List<GetShowEnumListBean.DataBean> mTypeList;
    private ShowPrefectureAdapter prefectureAdapter;
    /**
     * Sent as typeId; it is set to the first category once the list loads.
     */
    private int mTypeId;
    private ProgressDialog dialog;

    private ImagePicker imagePicker;
    @Override
    protected void initData() {
        initView();
        initPic();
        initListener();
    }

    private void initView() {
        tvNext.setVisibility(View.VISIBLE);
        tvTitle.setText("发布秀场");
        tvNext.setText("发布");
        // The request runs on a worker thread and its result is applied later on the UI thread, so
        // the empty list created below is only a placeholder until then.
        getTypeNet();
        mTypeList=new ArrayList<>();
        mDataList = new LinkedList<>();
        // The grid starts with only the add tile, matching mNum 0.
        mDataList.addLast("default");
        mAdapter = new ImagePickAdapter(this, mDataList);
        mGvImage.setAdapter(mAdapter);
        prefectureAdapter = new ShowPrefectureAdapter(mTypeList);
        gvPrefecture.setAdapter(prefectureAdapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_show;
    }

    private void initPic(){
        imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(false);//取消裁剪
    }

    private void initListener() {
        mGvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tile is the same literal object that initView adds, so this identity check
                // picks out the tile and no photo path.
                if (parent.getItemAtPosition(position) == "default") {
                    addImg();
                } else {
                    lookBigImage(position);
                }
            }
        });
        mGvImage.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // deleteIma always returns true, so the long press is consumed and no normal click
                // follows it.
                return  deleteIma(parent,position);
            }
        });
        gvPrefecture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the category that is already selected changes nothing.
                if (position==prePosition)return;
                mTypeId = mTypeList.get(position).id;
                mTypeList.get(prePosition).isSelect=false;
                mTypeList.get(position).isSelect=true;
                // Re-setting the list redraws the grid so that only the new choice is highlighted.
                prefectureAdapter.setList(mTypeList);
                prePosition=position;
            }
        });
    }

    /**
     * The tile is always last, so a photo's grid position is also its index in the filtered list.
     */
    private void lookBigImage(int position) {
        List<String> list = new ArrayList<>();
        for (String imaUrl : mDataList) {
            if(!"default".equals(imaUrl)){
                list.add(imaUrl);
            }
        }
        ImagePagerUtil imagePagerUtil = new ImagePagerUtil(this, list, position,true);
        imagePagerUtil.show();
    }

    private void addImg() {
        // For example, with 6 photos already picked the picker allows at most 3 more.
        imagePicker.setSelectLimit(9-mNum);
        Intent intent = new Intent(this,ImageGridActivity.class);
        startActivityForResult(intent, IMAGE_PICKER);
    }

    @OnClick({R.id.back, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_sure://发布
                getShowUp();
                break;
        }
    }


    /**
     * Sends an empty parameter map wrapped by getBaseJson. A null reply shows a request-failed
     * toast and a nonzero code shows a parameter-error toast; exceptions are only printed.
     */
    private void getTypeNet() {
        Map<String, Object> map = new HashMap<>();
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetShowEnumListNet net = new GetShowEnumListNet();
        new Thread() {
            @Override
            public void run() {
                try {
                    final GetShowEnumListBean data = net.loadData(json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (data == null) {
                                MyToast.error("请求失败!");
                            } else if (data.code != 0) {
                                MyToast.error("参数错误!");
                            } else {
                                try {
                                    mTypeList = JSON.parseArray(data.data, GetShowEnumListBean.DataBean.class);
                                    // Preselecting index 0 matches the initial prePosition of 0.
                                    mTypeList.get(0).isSelect=true;
                                    mTypeId= mTypeList.get(0).id;
                                    prefectureAdapter.setList(mTypeList);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null &&dialog.isShowing()){
            dialog.dismiss();
            handler.removeCallbacks(task);
        }
    }

    /**
     * The checks run in a fixed order. The first one counts only finished uploads, so photos that
     * are still uploading do not satisfy it. The third one defers the send while any picked photo
     * has no server name yet.
     */
    private void getShowUp() {
        if (mFileIdList.size()==0){
            showToast("请晒美照让更多人点赞哦");
        }else if (TextUtils.isEmpty(mContent.getText().toString().trim())){
            showToast("不是应该说点什么吗？");
        }else if (mNum!=mFileIdList.size()){
            // A delay of 0 runs the task at once, and the task then reposts itself every second;
            // the poll calls back here when the counts match.
            handler.postDelayed(task, 0);
        }else {
            // Polling stops and the dialog closes before sending, so the poll cannot trigger a
            // second send.
            handler.removeCallbacks(task);
            if (dialog != null){
                dialog.dismiss();
            }
            Map<String, Object> map = new HashMap<>();
            map.put("typeId", "" + mTypeId);
            map.put("userId", GApp.mUserInfo.uId);
            map.put("content", mContent.getText().toString().trim());
            // The list's toString gives "[a, b]"; the brackets are stripped and spaces removed,
            // which gives "a,b".
            map.put("photoName", mFileIdList.toString()
                    .substring(1,mFileIdList.toString().length()-1).replace(" ",""));
            JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
            final AddShowInfoNet net = new AddShowInfoNet();
            new Thread() {
                @Override
                public void run() {
                    try {
                        final CodeBean data = net.loadData(json);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Code 1 shows a warning and code 0 counts as success; a null
                                // reply or any other code shows nothing.
                                if (data != null) {
                                    if (data.code == 1) {
                                        MyToast.warn("发布失败!");
                                    } else if (data.code == 0) {
                                        MyToast.success("发布成功!");
                                        // Screens subscribed on the default EventBus receive
                                        // MessageEvent(true, 1) before this screen closes.
                                        EventBus.getDefault().post( new MessageEvent(true,1));
                                        finish();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        }
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and reports the key as unhandled; every other key goes
        // to the base class.
        boolean tag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tag = false;
            finish();
        } else {
            tag = super.onKeyDown(keyCode, event);
        }
        return tag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only ImagePicker's item result for the IMAGE_PICKER request is handled here.
        if (resultCode ==ImagePicker.RESULT_CODE_ITEMS) {
             //添加图片返回
            if (data != null && requestCode == IMAGE_PICKER ) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // New photos go in front, so the tile stays last. mNum is the size minus that
                // tile.
                for (ImageItem image : images) {
                    mDataList.addFirst(image.path);//添加到第一张
                }
                mNum = mDataList.size()-1;
                // For example, with 7 photos plus the tile, picking 2 gives a size of 10 and mNum
                // 9, so the tile is dropped and the grid shows exactly nine photos.
                if (mNum==9){//把最后一张默认图移除
                    mDataList.remove(mDataList.getLast());
                }
                mAdapter.update(mDataList);
                // Each photo gets its own upload, so replies can come back in any order.
                for (ImageItem image : images) {
                    if (!"default".equals(image.path)) {
                        File f = new File(image.path);
                        upFile(f);
                    }
                }
            }
        }
    }

    private int index=1;

    /**
     * The response's data field is AES-decrypted into the stored file name. A failed upload drops
     * its photo, so the poll no longer waits for it.
     */
    private void upFile(File f) {
        // The local path is captured so the callbacks can match the reply to its photo.
        final String path = f.getPath();
        OkGo.<String>post(Constants.URL_ROOT + "/common/uploadFile?type=show_photo")//接口
                .params("file", f)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        FileBean fileBean=new Gson().fromJson(response.body(), FileBean.class);
                        // A success is recorded only while mDataList holds more copies of the path
                        // than are already recorded. A photo deleted before its upload finished is
                        // therefore skipped, and a path picked twice is counted twice.
                        if (fileBean.code==0 && Collections.frequency(mDataList, path) > Collections.frequency(mFilePathList, path)){
                            // The decrypted data is parsed again to get the server's file name.
                            FileBean.DataBean dataBean=new Gson().fromJson(AESTool.decrypt(fileBean.data),FileBean.DataBean.class);
                            mFileIdList.add(dataBean.name);
                            mFilePathList.add(path);
                        } else if (fileBean.code!=0){
                            dropFailedPhoto(path);
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dropFailedPhoto(path);
                    }
                    @Override
                    public void onFinish() {
                        index=index+1;
                        super.onFinish();
                    }
                });
    }

    /**
     * A photo whose upload failed leaves the grid. With 9 photos the tile comes back first, as in
     * deleteIma.
     */
    private void dropFailedPhoto(String path) {
        MyToast.error("上传失败");
        // The photo is removed only if an unrecorded copy of it is still in the grid, so a deleted
        // or already uploaded copy is left alone.
        if (Collections.frequency(mDataList, path) > Collections.frequency(mFilePathList, path)) {
            if (!mDataList.getLast().equals("default")) {
                mDataList.addLast("default");
            }
            mDataList.remove(path);
            mAdapter.update(mDataList);
            // For example, 9 photos without the tile become 10 entries once the tile is added,
            // then 9 after the removal, so mNum becomes 8.
            mNum = mDataList.size()-1;
        }
    }

    /**
     * 删除图片
     */
    private boolean deleteIma(AdapterView<?> parent, final int position) {
        // A long press on the tile opens no dialog, but it is still consumed.
        if (parent.getItemAtPosition(position) != "default") {
            new MDDialog.Builder(this)
                    .setMessages(new String[]{"亲~ 是否删除该图片"})
                    .setTitle("警告").setPrimaryTextColor(UIUtils.getColor(R.color.main_yellow))
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When the grid is full the tile is added back first, so the count in
                            // delete stays photos only.
                            if (mDataList.getLast().equals("default")){
                                delete(parent,position);
                            }else{
                                mDataList.addLast("default");
                                delete(parent,position);
                            }
                        }
                    }).show();
        }
        return true;
    }
    /**
     * 删除数据
     */
    private void delete(AdapterView<?> parent, int position){
        // The item is read from the adapter at the pressed position, and remove(Object) then
        // deletes the first equal path.
        Object item = parent.getItemAtPosition(position);
        mDataList.remove(item);
        mAdapter.update(mDataList);
        mNum = mDataList.size()-1;
        // The photo's name sits at the same index in mFileIdList as its path in mFilePathList.
        int uploaded = mFilePathList.indexOf(item);
        // A photo whose upload has not finished has no entry yet; its later reply is discarded by
        // the frequency check in upFile.
        if (uploaded >= 0){
            mFilePathList.remove(uploaded);
            mFileIdList.remove(uploaded);//移除上传到网络上的数据
        }
    }

    /**
     * The handler is built while the activity is created, so handleMessage runs on the UI thread
     * and can touch views and the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://轮询上传进度

                    // Once every photo has a server name the poll stops and getShowUp runs again,
                    // this time reaching the send branch.
                    if (mNum == mFileIdList.size()){
                        handler.removeCallbacks(task);
                        getShowUp();
                    }else{
                        if (dialog!=null&&dialog.isShowing()){
                            // For example, with 3 photos and 2 finished uploads the message reads
                            // 2 / 3.
                            dialog.setMessage("图片上传中..."+mFileIdList.size()+" / "+mNum);
                        }else {
                            dialog = new ProgressDialog(PublishShowActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // Touching outside closes the dialog, and its dismiss listener stops
                            // the poll, which cancels the wait for the send.
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            dialog.setMessage("图片上传中..."+mFileIdList.size()+" / "+mNum);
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
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
    /**
     * Sends message 1 and then reposts itself a second later, until removeCallbacks(task) clears
     * the pending post.
     */
    private Runnable task = new Runnable()
    {
        @Override
        public void run()
        {
            handler.sendEmptyMessage(1);
            handler.postDelayed(this, 1*1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and wires the @OnClick handler through the generated ViewBinder.
        ButterKnife.bind(this);
    }
}
