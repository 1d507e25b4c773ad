package com.tornemex.friend.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;

import java.util.List;

/**
 * Tab pager: each pair gives the tab title (first) and its page (second), in list order.
 */
public class FxAdapter extends FragmentPagerAdapter {
    private final List<Pair<String, Fragment>> mItems;

    public FxAdapter(FragmentManager fm, List<Pair<String, Fragment>> items) {
        super(fm);
        mItems = items;
    }

    @Override
    public Fragment getItem(int position) {
        return mItems.get(position).second;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mItems.get(position).first;
    }
}
