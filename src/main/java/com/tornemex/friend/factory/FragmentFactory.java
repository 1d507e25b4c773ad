/*
 * Supplies the fragment for a page index from 0 to 4, through a lazily created process-wide
 * singleton. getFragment maps each index to a private getter. Four getters create their fragment
 * on first use and return that same instance afterwards. The getter for index 4 builds a new
 * MineFragment on every call. Cached fragments live as long as the singleton, and getFragment
 * returns null for any index outside 0 to 4.
 */
package com.tornemex.friend.factory;

import android.support.v4.app.Fragment;

import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.feature.me.fragment.MineFragment;
import com.tornemex.friend.ui.fragment.ChatFragment;
import com.tornemex.friend.ui.fragment.ClassifyFragment;
import com.tornemex.friend.ui.fragment.FindFragment;
import com.tornemex.friend.ui.fragment.InteractFragment;

/**
 * 用于创建Fragment的工厂类
 */
public class FragmentFactory {

    private static FragmentFactory mFragmentFactory;

    public static FragmentFactory getInstance() {

        if (mFragmentFactory == null) {
            // 加锁
            synchronized (FragmentFactory.class) {
                // Second null check inside the lock, so two threads that both saw null before
                // locking still create only one instance.
                if (mFragmentFactory == null) {
                    mFragmentFactory = new FragmentFactory();
                }
            }

        }

        return mFragmentFactory;
    }

    // 主页
    private InteractFragment interactFragment;
    /**
     * Named showFragment but holds the ClassifyFragment returned for index 1.
     */
    private ClassifyFragment showFragment;
    private ChatFragment chatFragment;
    private MineFragment mineFragment;
    private FindFragment findFragment;

    /**
     * 获取Fragment
     *
     */
    public Fragment getFragment(int position) {
        BaseFragment fragment = null;
        // Indexes outside 0 to 4 match no case, so fragment stays null and null is returned.
        switch (position) {
            case 0:

                fragment = getInteractFragment();
                break;
            case 1:
                fragment = getShowFragment();
                break;
            case 2:

                fragment = getFindFragment();
                break;
            case 3:

                fragment = getChatFragment();
                break;
            case 4:

                fragment = getMeFragment();
                break;
        }

        return fragment;
    }

    //首页
    private InteractFragment getInteractFragment() {

        if (interactFragment == null) {
            interactFragment = new InteractFragment();
        }
        return interactFragment;
    }

    //分类
    private ClassifyFragment getShowFragment() {

        if (showFragment == null) {
            showFragment = new ClassifyFragment();
        }
        return showFragment;
    }

    //聊天
    private ChatFragment getChatFragment() {

        if (chatFragment == null) {
            chatFragment = new ChatFragment();
        }
        return chatFragment;
    }

    //个人中心，每次重新创建
    private MineFragment getMeFragment() {

        // The previous instance is always dropped, so two calls for index 4 never return the same
        // object.
        if (mineFragment != null) {
            mineFragment = null;
        }

        mineFragment = new MineFragment();

        return mineFragment;
    }

    //发现
    private FindFragment getFindFragment() {

        if (findFragment == null) {
            findFragment = new FindFragment();
        }
        return findFragment;
    }
}
