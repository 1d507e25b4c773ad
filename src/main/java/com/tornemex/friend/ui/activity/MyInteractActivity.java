/*
 * Hosts four fragments in a ViewPager, with a TabLayout built from it and the title set in code.
 * The pager adapter is set before setupWithViewPager, because the tabs are taken from that
 * adapter. The starting page is chosen after the tabs exist.
 */
package com.tornemex.friend.ui.activity;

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
import com.tornemex.friend.ui.fragment.ApplyFragment;
import com.tornemex.friend.ui.fragment.ExpiredFragment;
import com.tornemex.friend.ui.fragment.MePublishFragment;
import com.tornemex.friend.ui.fragment.UnderwayFragment;
import com.tornemex.friend.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "My activities" with four tabs: waiting for confirmation, in progress, finished and published by
 * me. The "index" extra (default 0) picks the tab it opens on, matching the Mine rows.
 */
public class MyInteractActivity extends BaseActivity {

    @Bind(R.id.tab)
    TabLayout mTab;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Read by Underway2Adapter on every row. Nothing sets it, so it stays 0.
     */
    public int mCode;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void initData() {
        tvTitle.setText("我的约玩");
        // Each Pair holds a tab label and its fragment. List order is tab order, so index 0 is the
        // first tab and 3 the last.
        List<Pair<String, Fragment>> fragments = new ArrayList<>();
        fragments.add(new Pair<String, Fragment>("待确认", new ApplyFragment()));
        fragments.add(new Pair<String, Fragment>("进行中", new UnderwayFragment()));
        fragments.add(new Pair<String, Fragment>("已结束", new ExpiredFragment()));
        fragments.add(new Pair<String, Fragment>("我发布的", new MePublishFragment()));
        mViewPager.setAdapter(new FxAdapter(getSupportFragmentManager(), fragments));
        mTab.setupWithViewPager(mViewPager);
        // ViewPager clamps an out-of-range index to the nearest valid page, so 7 opens the last
        // tab.
        mViewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
        // post runs the indicator change later on the UI thread's queue, after the tabs created
        // above have been added.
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
