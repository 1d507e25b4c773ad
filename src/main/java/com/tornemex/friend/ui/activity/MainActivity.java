package com.tornemex.friend.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.library.MDDialog;

import com.alibaba.fastjson.JSONObject;
import com.example.ffmpeginandroid.FfmpegNativeBridge;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.encrypt.AESTool;
import com.tornemex.friend.entity.DialogFragmentDataCallback;
import com.tornemex.friend.factory.FragmentFactory;
import com.tornemex.friend.feature.me.AuditResultActivity;
import com.tornemex.friend.feature.me.model.GetMyHomePageDataBean;
import com.tornemex.friend.feature.me.protocol.GetBannerNet;
import com.tornemex.friend.feature.me.protocol.GetMyHomePageNet;
import com.tornemex.friend.feature.me.protocol.GetPublishInfoNet;
import com.tornemex.friend.modle.BaseCodeDataBean;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.FileBean;
import com.tornemex.friend.modle.GetPublishInfoBean;
import com.tornemex.friend.modle.GetUserNameAndHeadPhotoBean;
import com.tornemex.friend.modle.GroupBean;
import com.tornemex.friend.modle.RollHeaderModel;
import com.tornemex.friend.modle.UpdateBean;
import com.tornemex.friend.modle.UserInfoBean;
import com.tornemex.friend.protocol.AddPersonalShowNet;
import com.tornemex.friend.protocol.AddShowCommentNet;
import com.tornemex.friend.protocol.GetGroupInfoNet;
import com.tornemex.friend.protocol.GetUserNameAndHeadPhotoNet;
import com.tornemex.friend.protocol.UpdateNet;
import com.tornemex.friend.update.UpdateManager;
import com.tornemex.friend.utils.JsonUtil;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.PermissionUtils;
import com.tornemex.friend.utils.PictureSelector;
import com.tornemex.friend.utils.ProgressDialog;
import com.tornemex.friend.utils.StringUtils;
import com.tornemex.friend.utils.SystemHelper;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.DateUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import com.tornemex.friend.comm.Constants;

public class MainActivity extends BaseActivity implements IUnReadMessageObserver, ActivityCompat.OnRequestPermissionsResultCallback, DialogFragmentDataCallback {


    public boolean mVanish;
    private UserInfoBean userInfo;
    private FragmentManager mFragmentManager;
    private int selectPos;
    @Bind(R.id.iv_interac)
    ImageView ivInterac;
    @Bind(R.id.ll_interac)
    LinearLayout llInterac;
    @Bind(R.id.iv_show)
    ImageView ivShow;
    @Bind(R.id.ll_show)
    LinearLayout llShow;
    @Bind(R.id.iv_message)
    ImageView ivMessage;
    @Bind(R.id.ll_message)
    LinearLayout llMessage;
    @Bind(R.id.iv_self)
    ImageView ivSelf;
    @Bind(R.id.ll_self)
    LinearLayout llSelf;
    @Bind(R.id.iv_runon)
    ImageView ivRunon;
    @Bind(R.id.tv_interac)
    TextView tvInterac;
    @Bind(R.id.ll_tv_interac)
    LinearLayout llTvInterac;
    @Bind(R.id.tv_show)
    TextView tvShow;
    @Bind(R.id.ll_tv_show)
    LinearLayout llTvShow;
    @Bind(R.id.tv_runon)
    TextView tvRunon;
    @Bind(R.id.ll_tv_runon)
    LinearLayout llTvRunon;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.ll_tv_message)
    LinearLayout llTvMessage;
    @Bind(R.id.tv_self)
    TextView tvSelf;
    @Bind(R.id.ll_tv_self)
    LinearLayout llTvSelf;
    @Bind(R.id.iv_red)
    ImageView ivRed;
    @Bind(R.id.text)
    EditText mText;
    @Bind(R.id.ll_comment)
    LinearLayout mLlComment;
    private TextView mSCommentOk;
    public String mSid;
    private int position;
    private GetUserNameAndHeadPhotoBean mBean;
    private MDDialog mMdDialog;
    private int mUnreadmessage;
    private int prePos = 0;
    private String type;//重要
    UpdateManager mUpdateManager;
    private PopupWindow popupWindow;
    private GetPublishInfoBean publishInfo;
    private Dialog dialog;
    private TextView tvLoadingmsg;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        SharedPreferences mySharedPreferences = getSharedPreferences("logout",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean("isLogout", false);
        editor.commit();
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, FragmentFactory.getInstance().getFragment(selectPos));
        fragmentTransaction.commit();
    }

    @Override
    protected void initData() {
        //初始化融云
        initRongData();
        updateChatBadge(getIntent().getIntExtra("count", 0));
        EventBus.getDefault().register(this);
        userInfo = GApp.mUserInfo;
        getSelfData();
        getRollHeaderViewData();
        versionUpdate();
    }

    public List<RollHeaderModel> list;

    private void getRollHeaderViewData() {
        Map<String, Object> map = new HashMap<>();
        map.put("key", "value");
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetBannerNet net = new GetBannerNet();
        try {
            RollHeaderModel bean = net.loadData(json);
            if(bean.code == 1){
                MyToast.error(bean.msg);
            }else{
                Type listType = new TypeToken<ArrayList<RollHeaderModel>>() {
                }.getType();
                list = JsonUtil.fromJson(bean.data, listType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initRongData() {
        //会话列表
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE,
        };

        IUnReadMessageObserver observer = MainActivity.this;
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, conversationTypes);

        //消息中心 用户信息
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                //通过userId去拿相关的用户信息并返回
                return findUserById(userId);
            }

            private UserInfo findUserById(String userId) {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", userId);//用户的唯一标识;
                JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                GetUserNameAndHeadPhotoNet net = new GetUserNameAndHeadPhotoNet();
                GetUserNameAndHeadPhotoBean bean = null;
                try {
                    BaseCodeDataBean data = net.loadData(json);
                    bean = new Gson().fromJson(data.data, GetUserNameAndHeadPhotoBean.class);
                    mBean = bean;
                } catch (Exception e) {
                    MyToast.error(UIUtils.getString(R.string.request_error));
                    e.printStackTrace();
                }
                return bean != null ? new UserInfo(bean.uId, bean.uName, Uri.parse(bean.userPhotoUrl)) : null;
            }
        }, true);
        /**
         *   群组信息提供者
         */
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                //通过groupId去拿相关的群组信息并返回
                return getUserGroupInfo(groupId);
            }

            private Group getUserGroupInfo(String groupId) {
                Map<String, Object> map = new HashMap<>();
                map.put("groupId", groupId);//群组的唯一标识;
                JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                GetGroupInfoNet net = new GetGroupInfoNet();
                GroupBean group = null;
                try {
                    BaseCodeDataBean data = net.loadData(json);
                    group = new Gson().fromJson(data.data, GroupBean.class);
                    GApp.mGroupBean = group;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return group == null ? null : new Group(group.groupId, group.groupName, Uri.parse(group.groupPortraitUri));
            }
        }, true);
    }


    private void getSelfData() {
        Map<String, Object> map = new HashMap<>();
        if (userInfo != null) {
            map.put("userId", userInfo.uId);
            JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
            GetMyHomePageNet net = new GetMyHomePageNet();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseCodeHasDataBean data = net.loadData(json);
                        GApp.selfBean = new Gson().fromJson(data.data, GetMyHomePageDataBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public void addShowCommentNet(String type, String sId, String uId, String uName, String trim) {
        Map<String, Object> map = new HashMap<>();
        map.put("showInfoId", sId);//秀场信息ID
        map.put("commentUserId", uId);//用户ID（评论加点赞用）
        map.put("commentUserName", uName);//用户昵称
        map.put("commentContent", trim);//评论内容

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        AddShowCommentNet net = new AddShowCommentNet();
        try {
            CodeBean data = net.loadData(json);
            if (data.code == 0) {
                MyToast.success("评论秀场成功!");
                EventBus.getDefault().post(new MessageEvent(type, position, uName, trim));
            } else {
                MyToast.error("评论秀场失败!");
            }

        } catch (Exception e) {
            MyToast.warn("网络错误");
            e.printStackTrace();
        }
    }


    @OnClick({R.id.iv_runon, R.id.ll_show, R.id.ll_interac, R.id.ll_message, R.id.ll_self, R.id.ll_tv_interac, R.id.ll_tv_show, R.id.ll_tv_runon, R.id.ll_tv_message, R.id.ll_tv_self})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_show:
                selectPos = 1;
                setSelectPos();
                break;
            case R.id.iv_runon:
                selectPos = 2;
                setSelectPos();
                break;
            case R.id.ll_interac:
                selectPos = 0;
                setSelectPos();
                break;
            case R.id.ll_message:
                selectPos = 3;
                setSelectPos();
                break;
            case R.id.ll_self:
                selectPos = 4;
                setSelectPos();
                break;
            case R.id.ll_tv_interac:
                selectPos = 0;
                setSelectPos();
                break;
            case R.id.ll_tv_show:
                selectPos = 1;
                setSelectPos();
                break;
            case R.id.ll_tv_runon:
                selectPos = 2;
                setSelectPos();
                break;
            case R.id.ll_tv_message:
                selectPos = 3;
                setSelectPos();
                break;
            case R.id.ll_tv_self:
                selectPos = 4;
                setSelectPos();
                break;
        }
    }

    private void setSelectPos() {
        if (prePos != 2 && prePos == selectPos) {
            return;
        }
        switch (selectPos) {
            case 0:
                ivInterac.setImageResource(R.drawable.bottom_click_shouye);
                tvInterac.setTextColor(UIUtils.getColor(R.color.bottom_text_select));

                ivShow.setImageResource(R.drawable.bottom_not_click_xiuchang);
                tvShow.setTextColor(UIUtils.getColor(R.color.bottom_text));

                tvRunon.setTextColor(UIUtils.getColor(R.color.bottom_text ));

                ivMessage.setImageResource(R.drawable.bottom_notclick_xiaoxi);
                tvMessage.setTextColor(UIUtils.getColor(R.color.bottom_text));

                ivSelf.setImageResource(R.drawable.bottom_notclick_wode);
                tvSelf.setTextColor(UIUtils.getColor(R.color.bottom_text));

                prePos = 0;
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, FragmentFactory.getInstance().getFragment(selectPos));
                fragmentTransaction.commit();
                break;
            case 1:
                ivInterac.setImageResource(R.drawable.bottom_notclick_shouye);
                tvInterac.setTextColor(UIUtils.getColor(R.color.bottom_text ));

                ivShow.setImageResource(R.drawable.bottom_click_xiuchang);
                tvShow.setTextColor(UIUtils.getColor(R.color.bottom_text_select));

                tvRunon.setTextColor(UIUtils.getColor(R.color.bottom_text));

                ivMessage.setImageResource(R.drawable.bottom_notclick_xiaoxi);
                tvMessage.setTextColor(UIUtils.getColor(R.color.bottom_text));

                ivSelf.setImageResource(R.drawable.bottom_notclick_wode);
                tvSelf.setTextColor(UIUtils.getColor(R.color.bottom_text));

                prePos = 1;
                FragmentTransaction fragmentTransaction1 = mFragmentManager.beginTransaction();
                fragmentTransaction1.replace(R.id.fragment_container, FragmentFactory.getInstance().getFragment(selectPos));
                fragmentTransaction1.commit();
                break;
            case 2:
                prePos = 2;
                getSelfData();
                getPublishInfo();
                break;
            case 3:
                ivInterac.setImageResource(R.drawable.bottom_notclick_shouye);
                tvInterac.setTextColor(UIUtils.getColor(R.color.bottom_text));

                ivShow.setImageResource(R.drawable.bottom_not_click_xiuchang);
                tvShow.setTextColor(UIUtils.getColor(R.color.bottom_text));

                tvRunon.setTextColor(UIUtils.getColor(R.color.bottom_text));

                ivMessage.setImageResource(R.drawable.bottom_click_xiaoxi);
                tvMessage.setTextColor(UIUtils.getColor(R.color.bottom_text_select));

                ivSelf.setImageResource(R.drawable.bottom_notclick_wode);
                tvSelf.setTextColor(UIUtils.getColor(R.color.bottom_text));

                prePos = 3;
                FragmentTransaction fragmentTransaction2 = mFragmentManager.beginTransaction();
                fragmentTransaction2.replace(R.id.fragment_container, FragmentFactory.getInstance().getFragment(selectPos));
                fragmentTransaction2.commit();
                break;
            case 4:
                ivInterac.setImageResource(R.drawable.bottom_notclick_shouye);
                tvInterac.setTextColor(UIUtils.getColor(R.color.bottom_text));

                ivShow.setImageResource(R.drawable.bottom_not_click_xiuchang);
                tvShow.setTextColor(UIUtils.getColor(R.color.bottom_text));

                tvRunon.setTextColor(UIUtils.getColor(R.color.bottom_text));

                ivMessage.setImageResource(R.drawable.bottom_notclick_xiaoxi);
                tvMessage.setTextColor(UIUtils.getColor(R.color.bottom_text));

                ivSelf.setImageResource(R.drawable.bottom_click_wode);
                tvSelf.setTextColor(UIUtils.getColor(R.color.bottom_text_select));

                prePos = 4;
                FragmentTransaction fragmentTransaction3 = mFragmentManager.beginTransaction();
                fragmentTransaction3.replace(R.id.fragment_container, FragmentFactory.getInstance().getFragment(selectPos));
                fragmentTransaction3.commit();
                break;
        }
    }

    /**
     * 获取发表信息
     */
    private void getPublishInfo() {
        Map<String, Object> map = new HashMap<>();
        if (userInfo != null) {

            JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
            GetPublishInfoNet net = new GetPublishInfoNet();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseCodeDataBean data = net.loadData(json);
                        publishInfo = new Gson().fromJson(data.data, GetPublishInfoBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showPublishDialog();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * 显示发表对话框
     */
    private void showPublishDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_publish_pop, null);
        ImageView ivShadow = (ImageView) view.findViewById(R.id.iv_activity_shadow);
        Animation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(1500);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        ivShadow.setAnimation(animation);

        View bottomBar = view.findViewById(R.id.bottom_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomBar.getLayoutParams();
        params.height = UIUtils.getNavigationBarHeight(this);
        bottomBar.setLayoutParams(params);
        ViewFlipper flipper = (ViewFlipper) view.findViewById(R.id.vf);
        if (publishInfo != null && publishInfo.headlineInfo != null && publishInfo.headlineInfo.size() >= 10) {
            List<GetPublishInfoBean.HeadlineInfo> list = publishInfo.headlineInfo;
            List<String[]> headlines = new ArrayList<>();
            headlines.add(0, new String[]{list.get(0).content, list.get(1).content});
            headlines.add(1, new String[]{list.get(2).content, list.get(3).content});
            headlines.add(2, new String[]{list.get(4).content, list.get(5).content});
            headlines.add(3, new String[]{list.get(6).content, list.get(7).content});
            headlines.add(4, new String[]{list.get(8).content, list.get(9).content});
            int count = headlines.size();
            for (int i = 0; i < count; i++) {
                View ll_content = View.inflate(this, R.layout.view_advertisement, null);
                TextView tvContentFirst = (TextView) ll_content.findViewById(R.id.tv_content_first);
                TextView tvContentSecond = (TextView) ll_content.findViewById(R.id.tv_content_second);
                String[] strs = headlines.get(i);
                tvContentFirst.setText(strs[0]);
                tvContentSecond.setText(strs[1]);
                flipper.addView(ll_content);
            }
        }
        view.findViewById(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publishInfo != null) {
                    PictureSelector.create(MainActivity.this).
                            externalPictureVideo(publishInfo.video);
                }
            }
        });
        view.findViewById(R.id.ll_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.ll_self_certification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                doSelfCertification();
            }
        });
        view.findViewById(R.id.ll_publish_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                UIUtils.openGallery(MainActivity.this, PictureMimeType.ofAll(), false, 15, 5);
            }
        });
        view.findViewById(R.id.ll_publish_bid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(new Intent(MainActivity.this, PublishBidActivity.class));
            }
        });
        view.findViewById(R.id.ll_publish_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                UIUtils.openCameraOrVidero(MainActivity.this, PictureMimeType.ofVideo());
            }
        });
        view.findViewById(R.id.rl_publish_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (GApp.canNext()) {
                    UserInfoBean mUserInfo = GApp.mUserInfo;
                    if(mUserInfo != null){
                        if (TextUtils.isEmpty(mUserInfo.vipLevelId) && TextUtils.isEmpty(mUserInfo.vLevelId)) {
                            MyToast.warn("只有+V认证成功或者是会员才可以发布约玩!");
                        } else {
                            startActivity(new Intent(UIUtils.getContext(),
                                    PublishActivityActivity.class));
                        }
                    }

                } else {
                    GApp.dialogShow(MainActivity.this);
                }
            }
        });
        view.findViewById(R.id.ll_publish_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (GApp.canNext()) {
                    UserInfoBean mUserInfo = GApp.mUserInfo;
                    if (mUserInfo != null) {
                        startActivity(new Intent(UIUtils.getContext(), PublishShowActivity.class));
                    }

                } else {
                    GApp.dialogShow(MainActivity.this);
                }
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.PublishPopup);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        full(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                full(false);
                animation.cancel();
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            }
        });
    }

    private void full(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
        }
    }

    //弹出自认证对话框
    private void doSelfCertification() {

        GetMyHomePageDataBean user = GApp.selfBean;
        if (user == null) {
            getSelfData();
            return;
        }
        if (user.auditPhotoUrl == null || user.auditPhotoUrl.size() == 0) {
            Intent intent = new Intent(UIUtils.getContext(), AddVImgActivity.class);
            intent.putExtra("flag", 1);
            startActivity(intent);
            return;
        }
        if (!TextUtils.isEmpty(user.isAudit) && Integer.parseInt(user.isAudit) == 1) {
            MyToast.warn("审核中...");
        } else {
            if (!TextUtils.isEmpty(user.isIdentification)) {
                /**判断审核是否失败和等级id是否存在*/
                if (Integer.parseInt(user.isIdentification) == 1 && StringUtils.isEmpty(user.vLevelId)) {
                    //认证失败
                    dialogShow(new String[]{"认证失败!"}, "重新申请", "取消");
                } else {
                    String photos = StringUtils.listToString(user.auditPhotoUrl);
                    Intent auditResultIntent = new Intent(UIUtils.getContext(), AuditResultActivity.class);
                    auditResultIntent.putExtra("photos", photos);
                    auditResultIntent.putExtra("vLevelId", user.vLevelId);
                    startActivity(auditResultIntent);
                }
            }
        }

    }

    private void dialogShow(String[] arr, final String btnMsg, String btnNext) {
        mMdDialog = new MDDialog.Builder(this)
                .setMessages(arr)
                .setTitle("温馨提示")
                .setPrimaryTextColor(UIUtils.getColor(R.color.main_yellow))
                .setNegativeButton(btnNext, null)
                .setPositiveButton(btnMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(
                                UIUtils.getContext(),
                                AddVImgActivity.class).putExtra("flag", 1));
                        mMdDialog.dismiss();
                    }
                }).show();

    }

    //选择照片或者视频回显监听
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    boolean matched = false;
                    for (LocalMedia localMedia : mSelectList) {
                        if (localMedia.getMimeType() == PictureConfig.TYPE_VIDEO) {
                            if (localMedia.getDuration() < 5000) {
                                MyToast.error("视频时长不够5秒");
                                matched = true;
                                break;
                            }
                        }
                    }
                    if (matched) {
                        deleteCacheDirFile();
                        break;
                    }
                    for (LocalMedia localMedia : mSelectList) {
                        String file;
                        if (localMedia.isCompressed()) {
                            file = localMedia.getCompressPath();
                        } else if (localMedia.isCut()) {
                            file = localMedia.getCutPath();
                        } else {
                            file = localMedia.getPath();
                        }
                        if (localMedia.getDuration() == 0) {
                            type = "1";
                            upFile(new File(file));
                        } else {
                            type = "2";
                            //压缩视频，压缩成功后上传展示
                            String mFileAfterName = "video_" + DateUtil.format(new Date(), "yyyyMMddHHmmss") + "_reduce.mp4";
                            reduceVideo(file, mFileAfterName);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 视频压缩
     *
     * @param mFileBeforeName 压缩前的路径地址
     * @param mFileAfterName  压缩后的文件名
     */
    public void reduceVideo(String mFileBeforeName, String mFileAfterName) {
        ProgressDialog progressDialog = new ProgressDialog().builder(this);
        dialog = progressDialog.getDialog();
        tvLoadingmsg = progressDialog.getTv_loadingmsg();
        final String basePath = Environment.getExternalStorageDirectory().getPath();
        new Thread(new Runnable() {
            @Override
            public void run() {

                File f = new File(basePath + "/" + mFileAfterName);
                if (!f.exists()) {
                    FfmpegNativeBridge.RunCommand(new String[]{
                            "ffmpeg", "-i", mFileBeforeName, "-y", "-c:v",
                            "libx264", "-strict", "-2", "-c:a", "aac", "-vf",
                            "scale=480:-2", "-preset", "ultrafast", "-crf",
                            "28", "-b:a", "96k", basePath + "/" + mFileAfterName
                    });
                    int file_size = 0;
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(
                                new File(basePath + "/" + mFileAfterName));

                        file_size = fis.available();

                    } catch (IOException e) {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                MyToast.error("上传失败");
                            }
                        });
                        return;
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    Log.e("AFile-size", "" + file_size);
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
        File file = new File(path);

        String key = "video_" + DateUtil.format(new Date(), "yyyyMMddHHmmss") + ".mp4";
        String qiniuToken = UIUtils.getQiniuToken();
        try {
            org.json.JSONObject json = new org.json.JSONObject(qiniuToken);

            String token = json.getString("upToken");
            UploadManager uploadManager = UIUtils.getUploadManager();
            uploadManager.put(file, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                    if (info.isOK()) {
                        type = "2";
                        updateUserShow(key);
                    } else {
                        MyToast.error("上传失败");
                    }
                }
            }, new UploadOptions(null, null, false,
                    new UpProgressHandler() {
                        @Override
                        public void progress(String key, double percent) {
                            if (percent == 1.0) {
                                dialog.dismiss();
                                MyToast.success("上传成功");
                            }
                            DecimalFormat df = new DecimalFormat("#.00");
                            String s = df.format(100 * percent);
                            tvLoadingmsg.setText("视频上传中:" + s + "%");
                        }
                    }, null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传到我们的服务器
     */
    private void upFile(final File file) {

        PostRequest request = OkGo.post(Constants.URL_ROOT + "/common/uploadFile?type=user_my_photo").params("file", file);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                FileBean fileBean = new Gson().fromJson(response.body(), FileBean.class);
                if (fileBean.code == 0) {
                    FileBean.DataBean dataBean = new Gson().fromJson(AESTool.decrypt(fileBean.data), FileBean.DataBean.class);
                    MyToast.success("上传成功!");
                    deleteCacheDirFile();
                    type = "1";
                    updateUserShow(dataBean.name);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void updateUserShow(String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("type", type);
        map.put("url", url);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(new JSONObject(map));
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("parameter", jsonArray.toString());
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(paramMap));
        final AddPersonalShowNet net = new AddPersonalShowNet();
        new Thread() {
            @Override
            public void run() {
                try {
                    final CodeBean codeBean = net.loadData(json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (codeBean.code == 1) {
                                MyToast.error(codeBean.msg);
                            }
                        }
                    });
                } catch (Exception e) {
                    MyToast.warn(UIUtils.getString(R.string.no_net));
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void deleteCacheDirFile() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(MainActivity.this);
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

    @Subscribe
    public void getSid(MessageEvent messageEvent) {
        if (TextUtils.isEmpty(messageEvent.mSid)) {
            return;
        }
        mSid = messageEvent.mSid;
        mSCommentOk = messageEvent.sCommentOk;
        position = messageEvent.position;
    }

    @Subscribe
    public void getUnreadmessageCount(MessageEvent messageEvent) {
        mUnreadmessage = messageEvent.UNREADMESSAGE;
    }

    /**
     * 消息的红点
     */
    @Override
    public void onCountChanged(int count) {
        int countNum;
        if (count == 0) {
            countNum = 0;
        } else if (count > 0 && count < 100) {
            countNum = count;
        } else {
            countNum = 99;
        }
        updateChatBadge(countNum);
    }

    private void updateChatBadge(int count) {
        if (count != 0) {
            ivRed.setVisibility(View.VISIBLE);
        } else {
            ivRed.setVisibility(View.GONE);
        }
    }


    /**
     * 申明更新的bean
     */
    UpdateBean bean;
    String versionName;
    int isUpdate = 0;

    public void versionUpdate() {
        int LocalVersionNO = SystemHelper.getAppVersionCode(this);
        Map map = new HashMap<>();
        map.put("versionNo", LocalVersionNO + "");
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        UpdateNet net = new UpdateNet();
        try {
            UpdateBean response = net.loadData(json);
            if (response.code == 1) {
                return;
            }

            bean = JsonUtil.fromJson(response.data, UpdateBean.class);
            versionName = bean.version;
            String apkUrl = bean.url;
            isUpdate = bean.isMustUpdate;//是否强制更新
            int remoteVersionNO = bean.versionNo;
            if (LocalVersionNO < remoteVersionNO) {
                mUpdateManager = new UpdateManager(this, apkUrl);
                mUpdateManager.setmDismissCallback(new UpdateManager.DismissCallback() {
                    @Override
                    public void callback() {
                    }
                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    PermissionUtils.requestMultiPermissions(this, mPermissionGrant);
                } else {
                    mUpdateManager.checkUpdateInfo(bean.desc, versionName, isUpdate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 0:
                    Toast.makeText(MainActivity.this, "Result Permission Grant CODE_RECORD_AUDIO", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(MainActivity.this, "Result Permission Grant CODE_GET_ACCOUNTS", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(MainActivity.this, "Result Permission Grant CODE_READ_PHONE_STATE", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(MainActivity.this, "Result Permission Grant CODE_CALL_PHONE", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(MainActivity.this, "Result Permission Grant CODE_CAMERA", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(MainActivity.this, "Result Permission Grant CODE_ACCESS_FINE_LOCATION", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    Toast.makeText(MainActivity.this, "Result Permission Grant CODE_ACCESS_COARSE_LOCATION", Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    // 多权限申请通过后检查更新
                    mUpdateManager.checkUpdateInfo(bean.desc, versionName, isUpdate);
                    break;
            }


        }
    };


    @Subscribe
    public void getVanish(MessageEvent messageEvent) {
        mVanish = messageEvent.VANISH;
    }

    @Subscribe
    public void getFinishFlag(MessageEvent messageEvent) {
        if (messageEvent.isFinish) finish();
    }

    @Subscribe
    public void gotoClassify(MessageEvent messageEvent) {
        if (messageEvent.gotoClassify) {
            ivInterac.setImageResource(R.drawable.bottom_notclick_shouye);
            tvInterac.setTextColor(UIUtils.getColor(R.color.bottom_text));

            ivShow.setImageResource(R.drawable.bottom_click_xiuchang);
            tvShow.setTextColor(UIUtils.getColor(R.color.bottom_text_select));

            tvRunon.setTextColor(UIUtils.getColor(R.color.bottom_text));

            ivMessage.setImageResource(R.drawable.bottom_notclick_xiaoxi);
            tvMessage.setTextColor(UIUtils.getColor(R.color.bottom_text));

            ivSelf.setImageResource(R.drawable.bottom_notclick_wode);
            tvSelf.setTextColor(UIUtils.getColor(R.color.bottom_text));

            prePos = 1;
            FragmentTransaction fragmentTransaction1 = mFragmentManager.beginTransaction();
            fragmentTransaction1.replace(R.id.fragment_container, FragmentFactory.getInstance().getFragment(1));
            fragmentTransaction1.commit();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }


    @Override
    public String getCommentText() {
        return mText.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        super.onDestroy();
    }

    @Override
    public void setCommentText(String commentTextTemp) {
        mLlComment.setVisibility(View.GONE);
        mText.requestFocus();
        mText.setText(commentTextTemp);
    }

}
