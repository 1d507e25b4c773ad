/*
 * Builds the pages of a ViewPager: each page inflates item_type and gives its grid a TypeAdapter
 * over one slice of the shared list. Tapping a cell flips its isOk mark and adds or removes that
 * entry's id string in mSelectedIds, which all pages share, then posts the whole selection as one
 * comma-joined string on EventBus.
 */
package com.tornemex.friend.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tornemex.friend.R;
import com.tornemex.friend.modle.LoveBean;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.widget.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Pager that splits the tag list into pages of 12 grid cells. Selected ids from all pages are
 * gathered in mSelectedIds.
 */
public class TypesAdapter extends PagerAdapter {
    List<LoveBean.DataBean> mList;
    Context mContext;
    List<String> mSelectedIds = new ArrayList<>();

    public TypesAdapter(Context context, List<LoveBean.DataBean> list) {
        mContext = context;
        mList = list;
    }


    @Override
    public int getCount() {
        // Example: 30 entries give 30/12+1 = 3 pages; 24 entries also give 3, the last one empty
        // because its slice is subList(24, 24).
        return mList.size() / 12 + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup continer, final int position) {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_type, null);
        ExpandGridView gridView = (ExpandGridView) view.findViewById(R.id.gv_text);
        // Only positions 0 to 5 bind a slice; with 72 or more entries getCount exceeds 6 and later
        // positions inflate a grid with no adapter.
        switch (position) {
            case 0:
                bindPage(gridView, 0, 12);
                break;
            case 1:
                bindPage(gridView, 12, 24);
                break;
            case 2:
                bindPage(gridView, 24, 36);
                break;
            case 3:
                bindPage(gridView, 36, 48);
                break;
            case 4:
                bindPage(gridView, 48, 60);
                break;
            case 5:
                // Page 5 takes everything from index 60 to the end, so it can hold more than 12
                // entries.
                bindPage(gridView, 60, mList.size());
                break;
        }

        // The inflated view is both added and returned as the page key, which is what
        // isViewFromObject compares and destroyItem removes.
        continer.addView(view);
        return view;
    }

    private void bindPage(ExpandGridView gridView, final int start, int to) {
        // the last page may hold fewer than 12 entries
        final int end = Math.min(to, mList.size());
        // subList returns a view backed by mList, so changing mList while pages are shown affects
        // these slices.
        gridView.setAdapter(new TypeAdapter(mList.subList(start, end), UIUtils.getContext()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                View isOk = view.findViewById(R.id.isOk);
                // The mark is toggled from its current visibility, and the new state decides
                // whether the id is added or removed.
                isOk.setVisibility(isOk.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                if (isOk.getVisibility() == View.VISIBLE) {
                    mSelectedIds.add(mList.subList(start, end).get(i).id + "");
                } else {
                    mSelectedIds.remove(mList.subList(start, end).get(i).id + "");
                }
                // Example: ids [3, 7, 12] print as "[3, 7, 12]"; dropping the brackets and spaces
                // posts "3,7,12", and an empty selection posts an empty string.
                EventBus.getDefault().post(new MessageEvent(mSelectedIds.toString().substring(1, mSelectedIds.toString().length() - 1).replace(" ", "")));
            }
        });
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem added, using the object it returned.
        container.removeView((View) object);
    }
}
