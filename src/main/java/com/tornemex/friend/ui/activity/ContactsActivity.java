/*
 * Shows two fragment pages in a ViewPager linked to a TabLayout whose tabs follow those pages.
 * onCreate binds the views before setting the title. initData builds the pages, links the tabs and
 * posts the indicator sizing as a later task. The back button and the back key both just finish
 * the screen.
 */
package com.tornemex.friend.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornemex.friend.R;
import com.tornemex.friend.adapter.FxAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.ui.fragment.FollowFragment;
import com.tornemex.friend.ui.fragment.FriendFragment;
import com.tornemex.friend.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseActivity {

    @Bind(R.id.tab)
    TabLayout mTab;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_contacts;
    }


    @Override
    protected void initData() {
        // Each Pair holds a tab title and its fragment; list order is page order, so index 0 is
        // the 互关好友 friends page and index 1 the 关注 follow page.
        List<Pair<String, Fragment>> fragments = new ArrayList<>();
        fragments.add(new Pair<String, Fragment>("互关好友",new FriendFragment()));
        fragments.add(new Pair<String, Fragment>("关注",new FollowFragment()));
        mViewPager.setAdapter(new FxAdapter(getSupportFragmentManager(),fragments));
        // setupWithViewPager must come after setAdapter, because the tabs are built from the
        // adapter's pages.
        mTab.setupWithViewPager(mViewPager);
        // Posting delays setIndicator until the main loop reaches this task, which is after the
        // tabs created above have been added to mTab.
        mTab.post(new Runnable() {
            @Override
            public void run() {
                UIUtils.setIndicator(mTab,20,20);
            }
        });
        super.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        tvTitle.setText("通讯录");
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the back button: it finishes, and returning false reports
        // the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
