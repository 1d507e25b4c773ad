/*
 * Login screen with two tabs, password login and verification-code login, paged through a
 * ViewPager. A global-layout listener on the hide view compares the window's visible frame with
 * the root height to tell whether the soft keyboard is open, and hides or shows an image to match.
 * The check runs only after an EventBus MessageEvent sets checkKeyboard to true.
 */
package com.tornemex.friend.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tornemex.friend.R;
import com.tornemex.friend.adapter.FxAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.ui.fragment.LoginFragment;
import com.tornemex.friend.ui.fragment.VerifyLoginFragment;
import com.tornemex.friend.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    @Bind(R.id.tab)
    TabLayout mTab;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Title and fragment pairs handed to FxAdapter. The list is cleared before it is refilled, so
     * calling initView again does not duplicate tabs.
     */
    private List<Pair<String, Fragment>> items = new ArrayList<>();
    @Bind(R.id.hide_view)
    ImageView mHideView;
    @Bind(R.id.hide)
    View mHide;
    /**
     * Set from EventBus events; onGlobalLayout does nothing while this is false.
     */
    private boolean checkKeyboard;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        initView();
        super.initData();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        if (items.size() > 0) {
            items.clear();
        }
        items.add(new Pair<>("密码登录", new LoginFragment()));
        items.add(new Pair<>("验证码登录", new VerifyLoginFragment()));
        mViewPager.setAdapter(new FxAdapter(getSupportFragmentManager(), items));
        mTab.setupWithViewPager(mViewPager);
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus here to match the registration in initData.
        EventBus.getDefault().unregister(this);
        mHide.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing the listener before adding it keeps repeated resumes from registering it twice.
        mHide.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mHide.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Subscribe
    public void onKeyboardCheckEvent(MessageEvent message) {
        checkKeyboard = message.ISHIDE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onGlobalLayout() {
        if (checkKeyboard) {
            Rect KeypadRect = new Rect();
            //获取当前页面窗口的显示范围
            mHide.getWindowVisibleDisplayFrame(KeypadRect);
            int screenHeight = mHide.getRootView().getHeight();
            // The gap between the root height and the bottom of the visible frame is treated as
            // keyboard height. For example, a root height of 1920 and a frame bottom of 1200 give
            // 720, which is above 200, so the keyboard counts as shown.
            int softHeight = screenHeight - KeypadRect.bottom;
            if (softHeight > 200) {
                //显示键盘时
                mHideView.setVisibility(View.GONE);
                updateKeyBoardActiveStatus(true);
            } else {
                //隐藏键盘时
                mHideView.setVisibility(View.VISIBLE);
                updateKeyBoardActiveStatus(false);
            }
        }
    }
}
