/*
 * Runs a three-page image guide whose dot indicator follows the swipe, and routes the user onward
 * when the last image is tapped. initData builds the page views, finds the pager and dot
 * container, adds one dot per image and attaches the scroll listener before setting the adapter.
 * The red dot's left margin is recomputed on every scroll from mDotSpacing, which is measured once
 * after the dots are first laid out. Tapping the third image restores a stored user session and
 * opens a push-supplied private chat or MainActivity, or opens LoginActivity when nothing is
 * stored, then finishes and sets Constants.KEY_GUIDE_FINISH.
 */
package com.tornemex.friend.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.GuideAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.callback.RYCallBack;
import com.tornemex.friend.callback.UMCallBack;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.UserInfoBean;
import com.tornemex.friend.utils.PreferenceUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.utils.UmengEventUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UHandler;
import com.umeng.message.entity.UMessage;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.push.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity implements IUnReadMessageObserver,View.OnClickListener{

    /**
     * One guide page and one indicator dot are created per entry, so the dot count always matches
     * the page count.
     */
    private int[] mIcons = {R.drawable.guide_first, R.drawable.guide_second, R.drawable.guide_third};
    private ViewPager mViewPager;
    private LinearLayout mLlDot;
    private ImageView mIvRed;
    /**
     * Pixel distance between the lefts of two neighbouring dots; it stays 0 until the first layout
     * pass, so before then every scroll leaves the red dot at margin 0.
     */
    private int mDotSpacing;

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mLlDot = (LinearLayout) findViewById(R.id.ll_dot);
        mIvRed = (ImageView) findViewById(R.id.iv_red);
    }

    @Override
    public void initData() {
        // initPager must run before the adapter is built because it fills mList, and initView must
        // precede initDot and initListener, which use the views it finds.
        initPager();
        initView();
        initDot();
        initListener();

        GuideAdapter adapter = new GuideAdapter(mList);
        mViewPager.setAdapter(adapter);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide;
    }

    private void initDot() {
        //1.动态添加多个小圆点(LayoutParam,size,leftMargin)
        int mSize = getResources().getDimensionPixelSize(R.dimen.dot_size);
        for (int i = 0; i < mIcons.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.dot_normal);
            //设置布局的参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mSize, mSize);
            // The first dot has no left margin, and each later one is offset by one dot size. With
            // 10px dots, the lefts are 0, 20 and 40, so mDotSpacing is 20.
            if (i != 0) {
                params.leftMargin = mSize;
            }
            iv.setLayoutParams(params);
            mLlDot.addView(iv);
        }

        //2.获取两个相邻的小圆点之间的距离
        mLlDot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 计算相邻小圆点的间距
                mDotSpacing = mLlDot.getChildAt(1).getLeft() - mLlDot.getChildAt(0).getLeft();
                // 移除layout回调
                mLlDot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


    }

    List<View> mList;

    @NonNull
    private List<View> initPager() {
        mList = new ArrayList<View>();
        for (int mIcon : mIcons) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(mIcon);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Only the last guide image is clickable, and its click runs onClick below to leave
            // the guide.
            if (mIcon == R.drawable.guide_third) {
                iv.setOnClickListener(this);
            }
            mList.add(iv);
        }
        return mList;
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 指代中心移动的位置
             * @param position 位置
             * @param positionOffset 0--1
             * @param positionOffsetPixels 中心移动的像素
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: with mDotSpacing 20, position 1 and offset 0.5, the result is 10 + 20 =
                // 30px.
                int moveDx = Math.round(mDotSpacing * positionOffset) + mDotSpacing * position;

                //思路：来通过计算，获取当前可能移动的total px
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvRed.getLayoutParams();
                // The cast above requires the red dot to sit in a RelativeLayout, and setting the
                // params back requests a new layout so the new margin takes effect.
                params.leftMargin = moveDx;
                mIvRed.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onCountChanged(int i) {

    }

    @Override
    protected void onDestroy() {
        // Unregisters the unread-count observer that onClick adds when a stored user exists.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        //如果本地有用户信息则直接进入主页面
        SharedPreferences sp = getSharedPreferences("token", Context.MODE_PRIVATE);
        // The empty default makes a missing entry behave like a blank one, which leads to the
        // login page.
        String userInfo = sp.getString("userinfo", "");
        if (!TextUtils.isEmpty(userInfo)) {
            // The session is restored into the GApp statics before anything below reads
            // GApp.mUserInfo.uId or ryunToken.
            GApp.mUserInfo = new Gson().fromJson(userInfo, UserInfoBean.class);

            GApp.ryunToken = sp.getString("rytoken", "");

            /**
             * IMKit SDK 建立与服务器的连接
             */

            RongIM.connect(GApp.ryunToken, new RYCallBack());
            // Registers the user id as a push alias of type userId, with the outcome reported to
            // UMCallBack.
            PushAgent.getInstance(UIUtils.getContext()).addAlias(GApp.mUserInfo.uId, "userId", new UMCallBack());
            //监听未读消息数
            Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE};
            RongIM.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);
            // A push notification passed in as the bean extra opens a private chat with its sender
            // instead of the main page; getSerializableExtra yields null when the extra is absent.
            PushNotificationMessage msg = (PushNotificationMessage) getIntent().getSerializableExtra("bean");
            if (msg != null) {
                RongIM.getInstance().startPrivateChat(this, msg.getTargetId(), msg.getTargetUserName());
            } else {
                startActivity(MainActivity.class);
                UmengEventUtils.toLoginClick(this,GApp.mUserInfo.uId,GApp.mUserInfo.uTelephone);

            }
        } else {
            //否则进入登录页面
            startActivity(LoginActivity.class);
        }
        // The push message handler is installed on both branches, after navigation has started; it
        // only prints each message's text with a label chosen by builder_id 1 to 4, or a generic
        // one.
        PushAgent.getInstance(UIUtils.getContext()).setMessageHandler(new UHandler() {
            @Override
            public void handleMessage(Context context, UMessage uMessage) {
                switch (uMessage.builder_id){
                    case 1:
                        System.out.println("消息1\t"+uMessage.text);
                        break;
                    case 2:
                        System.out.println("消息2\t"+uMessage.text);
                        break;
                    case 3:
                        System.out.println("消息3\t"+uMessage.text);
                        break;
                    case 4:
                        System.out.println("消息4\t"+uMessage.text);
                        break;
                    default:
                        System.out.println("其他消息\t"+uMessage.text);
                        break;
                }
            }
        });
        finish();
        // finish() does not stop this method, so the Constants.KEY_GUIDE_FINISH flag is still written after
        // it.
        PreferenceUtil.putBoolean(this, Constants.KEY_GUIDE_FINISH, true);
    }
}
