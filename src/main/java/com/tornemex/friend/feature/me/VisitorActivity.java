/*
 * Shows two visitor fragments in a tabbed pager, on the same layout as the follows page and with
 * fixed titles; the back view closes the page.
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
import com.tornemex.friend.feature.me.fragment.ComeVisitorFragment;
import com.tornemex.friend.feature.me.fragment.MyVisitorFragment;
import com.tornemex.friend.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Visitors in two tabs: who visited my page, and whose pages I visited.
 */
public class VisitorActivity extends BaseActivity {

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
        tvTitle.setText("访客");
        // Pair order sets tab order. The first entry is the left tab and the page shown on open,
        // since no start tab is chosen here.
        List<Pair<String, Fragment>> fragments = new ArrayList<>();
        fragments.add(new Pair<String, Fragment>("谁看过我", new ComeVisitorFragment()));
        fragments.add(new Pair<String, Fragment>("我看过谁", new MyVisitorFragment()));
        mViewPager.setAdapter(new FxAdapter(getSupportFragmentManager(), fragments));
        // setupWithViewPager builds the tabs from the adapter and keeps tab and page selection in
        // sync in both directions.
        mTab.setupWithViewPager(mViewPager);
        // Deferred with post until the tabs are laid out, before UIUtils.setIndicator restyles
        // them.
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
