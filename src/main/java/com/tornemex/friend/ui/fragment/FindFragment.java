/*
 * Builds a two-page pager from string and fragment pairs through FxAdapter, and ties the tab strip
 * to it so that tabs and pages stay in step.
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

public class FindFragment extends BaseFragment {


    @Bind(R.id.tab)
    TabLayout mTab;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_find;
    }


    @Override
    protected void init() {
        List<Pair<String, Fragment>> items = new ArrayList<>();
        items.add(new Pair<String, Fragment>("秒活动", new PromotionAvtivityFragment()));
        items.add(new Pair<String, Fragment>("推荐", new GodRecommendFragment()));
        // The child fragment manager makes the pages children of this fragment, so they follow
        // this fragment's lifecycle.
        mViewPager.setAdapter(new FxAdapter(getChildFragmentManager(), items));
        mTab.setupWithViewPager(mViewPager);
        // The indicator is adjusted in a post, so it runs after the tab strip has been laid out
        // and its tab views exist.
        mTab.post(new Runnable() {
            @Override
            public void run() {
                UIUtils.setIndicator(mTab, 20, 20);
            }
        });
    }
}
