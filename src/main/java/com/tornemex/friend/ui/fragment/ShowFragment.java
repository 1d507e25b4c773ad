/*
 * Builds the show screen as a tab strip over a pager. init pairs each tab title with its page
 * fragment, hands the list to FxAdapter on the child fragment manager, links the tabs to the pager
 * and then adjusts the indicator.
 */
package com.tornemex.friend.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.tornemex.friend.R;
import com.tornemex.friend.adapter.FxAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of ShowActivity: the show lists (hottest, newest, followed, same city), one tab each.
 * The pages' ShowAdapter needs ShowActivity as the host.
 */
public class ShowFragment extends BaseFragment {

    @Bind(R.id.tab)
    TabLayout mTab;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_show;
    }

    @Override
    protected void init() {
        List<Pair<String, Fragment>> items = new ArrayList<>();
        items.add(new Pair<String, Fragment>("最热", new ShowHotFragment()));
        items.add(new Pair<String, Fragment>("最新", new NewShowFragment()));
        items.add(new Pair<String, Fragment>("关注", new FollowShowFragment()));
        items.add(new Pair<String, Fragment>("同城", new CityShowFragment()));
        // The child fragment manager makes this fragment, not the activity, the owner of the
        // pages.
        mViewPager.setAdapter(new FxAdapter(getChildFragmentManager(), items));
        mTab.setupWithViewPager(mViewPager);
        // setIndicator is posted so it runs after the tab strip has been attached and laid out,
        // not while init is still building it.
        mTab.post(new Runnable() {
            @Override
            public void run() {
                UIUtils.setIndicator(mTab, 20, 20);
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick() {
        getActivity().finish();
    }
}
