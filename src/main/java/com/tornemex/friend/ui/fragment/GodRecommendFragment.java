/*
 * Hosts two tabs over a ViewPager, a GoddessFragment and a GodFragment, each with its own user
 * list. init rebuilds the title–fragment pairs, gives them to FxAdapter with the child fragment
 * manager, links the TabLayout to the pager, and posts the indicator sizing so it runs on a later
 * pass of the UI queue.
 */
package com.tornemex.friend.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.tornemex.friend.R;
import com.tornemex.friend.adapter.FxAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class GodRecommendFragment extends BaseFragment {
    @Bind(R.id.tab)
    TabLayout mTab;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    private List<Pair<String, Fragment>> items = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_god_recommend;
    }

    @Override
    protected void init() {
        // Clearing first means that if init runs again, the list holds only the two new pages and
        // no duplicates.
        if (items.size() > 0) {
            items.clear();
        }
        items.add(new Pair<String, Fragment>("女神", new GoddessFragment()));
        items.add(new Pair<String, Fragment>("男神", new GodFragment()));
        mViewPager.setAdapter(new FxAdapter(getChildFragmentManager(), items));
        mTab.setupWithViewPager(mViewPager);
        mTab.post(new Runnable() {
            @Override
            public void run() {
                UIUtils.setIndicator(mTab, 20, 20);
            }
        });
    }
}
