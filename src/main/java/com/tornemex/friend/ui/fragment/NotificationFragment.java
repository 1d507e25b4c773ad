package com.tornemex.friend.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.modle.BaseCodeDataBean;
import com.tornemex.friend.modle.NotificationBean;
import com.tornemex.friend.protocol.IsNewNoticeNet;
import com.tornemex.friend.ui.activity.ActivityNoticeActivity;
import com.tornemex.friend.ui.activity.CommentNoticeActivity;
import com.tornemex.friend.ui.activity.GiftNoticeActivity;
import com.tornemex.friend.ui.activity.LikeNoticeActivity;
import com.tornemex.friend.ui.activity.NewFanActivity;
import com.tornemex.friend.ui.activity.SysNoticeActivity;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.Map;

public class NotificationFragment extends BaseFragment {
    @Bind(R.id.l1)
    LinearLayout mL1;
    @Bind(R.id.l2)
    LinearLayout mL2;
    @Bind(R.id.l3)
    LinearLayout mL3;
    @Bind(R.id.l4)
    LinearLayout mL4;
    @Bind(R.id.l5)
    LinearLayout mL5;
    @Bind(R.id.iv_activity)
    TextView mIvActivity;
    @Bind(R.id.iv_notification)
    TextView mIvNotification;
    @Bind(R.id.iv_gift)
    TextView mIvGift;
    @Bind(R.id.iv_comment)
    TextView mIvComment;
    @Bind(R.id.iv_like)
    TextView mIvLike;
    @Bind(R.id.l6)
    LinearLayout mL6;
    @Bind(R.id.iv_fans)
    TextView mIvFans;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_notification;
    }

    @Override
    protected void init() {
        mIvActivity.setVisibility(View.GONE);
        mIvNotification.setVisibility(View.GONE);
        mIvGift.setVisibility(View.GONE);
        mIvLike.setVisibility(View.GONE);
        mIvComment.setVisibility(View.GONE);
        mIvFans.setVisibility(View.GONE);
        isNewNotice();
    }

    private NotificationBean mBean;

    /**
     * 请求接口
     */
    private void isNewNotice() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        final JSONObject param = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final IsNewNoticeNet net = new IsNewNoticeNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeDataBean data = net.loadData(param);
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                if (mIvActivity == null || mIvGift == null || mIvComment == null ||
                                        mIvLike == null || mIvFans == null || mIvNotification == null)
                                    return ;
                                if (data == null) {
                                    MyToast.warn("网络错误");
                                } else if (data.code == 0) {
                                    mBean = new Gson().fromJson(data.data, NotificationBean.class);
                                    if (mBean.isActivityNotice != 0) {
                                        mIvActivity.setVisibility(View.VISIBLE);
                                    } else {
                                        mIvActivity.setVisibility(View.GONE);
                                    }
                                    if (mBean.isGiftNotice != 0) {
                                        mIvGift.setVisibility(View.VISIBLE);
                                    } else {
                                        mIvGift.setVisibility(View.GONE);
                                    }

                                    if (mBean.isCommentNotice != 0) {
                                        mIvComment.setVisibility(View.VISIBLE);
                                    } else {
                                        mIvComment.setVisibility(View.GONE);
                                    }

                                    if (mBean.isLikeNotice != 0) {
                                        mIvLike.setVisibility(View.VISIBLE);
                                    } else {
                                        mIvLike.setVisibility(View.GONE);
                                    }
                                    if (mBean.isNewFan != 0) {
                                        mIvFans.setVisibility(View.VISIBLE);
                                    } else {
                                        mIvFans.setVisibility(View.GONE);
                                    }

                                    if (mBean.isSysNotice != 0){
                                        mIvNotification.setVisibility(View.VISIBLE);
                                    } else {
                                        mIvNotification.setVisibility(View.GONE);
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
            e.printStackTrace();
        }
    }

    @OnClick({R.id.l1, R.id.l2, R.id.l3, R.id.l4, R.id.l5, R.id.l6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.l1://活动通知
                mIvActivity.setVisibility(View.GONE);
                startActivity(new Intent(UIUtils.getContext(), ActivityNoticeActivity.class));
                break;
            case R.id.l2://系统通知
                mIvNotification.setVisibility(View.GONE);
                startActivity(new Intent(UIUtils.getContext(), SysNoticeActivity.class));
                break;
            case R.id.l3://礼物通知
                mIvGift.setVisibility(View.GONE);
                startActivity(new Intent(UIUtils.getContext(), GiftNoticeActivity.class));
                break;
            case R.id.l4://评论通知
                mIvComment.setVisibility(View.GONE);
                startActivity(new Intent(UIUtils.getContext(), CommentNoticeActivity.class));
                break;
            case R.id.l5://点赞通知
                mIvLike.setVisibility(View.GONE);
                startActivity(new Intent(UIUtils.getContext(), LikeNoticeActivity.class));
                break;
            case R.id.l6://新粉丝
                mIvFans.setVisibility(View.GONE);
                startActivity(new Intent(UIUtils.getContext(), NewFanActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
