/*
 * Builds a two-page pager of follow and fan fragments and links the TabLayout to it. It then opens
 * the page named by the flag extra and restyles the tab indicator after layout.
 */
package com.tornemex.friend.feature.me;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tornemex.friend.R;
import com.tornemex.friend.adapter.FxAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.feature.me.fragment.FanFragment;
import com.tornemex.friend.feature.me.fragment.IdolFragment;
import com.tornemex.friend.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * My follows and my fans in two tabs. The "flag" extra picks the tab: 0 follows, 1 fans.
 */
public class MyContactsActivity extends BaseActivity {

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
        tvTitle.setText("关注和粉丝");
        // List order is tab order, and it must match the flag values: index 0 is follows, 1 is
        // fans.
        List<Pair<String, Fragment>> fragments = new ArrayList<>();
        fragments.add(new Pair<String, Fragment>("关注", new IdolFragment()));
        fragments.add(new Pair<String, Fragment>("粉丝", new FanFragment()));
        mViewPager.setAdapter(new FxAdapter(getSupportFragmentManager(), fragments));
        mTab.setupWithViewPager(mViewPager);
        // With no flag extra the first tab opens; ViewPager clamps other out-of-range values to
        // the first or last page.
        mViewPager.setCurrentItem(getIntent().getIntExtra("flag", 0));
        // Posted so that UIUtils.setIndicator runs after the TabLayout has been laid out, rather
        // than during initData.
        mTab.post(new Runnable() {
            @Override
            public void run() {
                UIUtils.setIndicator(mTab, 20, 20);
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }
}
