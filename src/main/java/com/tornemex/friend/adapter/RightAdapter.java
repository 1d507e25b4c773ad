/*
 * Backs the right-hand list of a two-level project picker. Each SubProjectBean row shows a title
 * and a grid of its sub items, and tapping a sub item hands it back to the caller. Rows are
 * grouped into sections keyed by the parentId of their first sub item, and getView uses
 * getSectionForPosition and getPositionForSection so that only the first row of each section shows
 * its title. Choosing an item sets RESULT_OK with a typeBean extra and finishes the activity.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.GetActivityTypeListBean;
import com.tornemex.friend.modle.SubProjectBean;
import com.tornemex.friend.view.MyGridView;

import java.util.List;

/**
 * 右侧的ListView的Adapter
 */

public class RightAdapter extends BaseAdapter implements SectionIndexer {
    private List<SubProjectBean> list;
    private BaseActivity mContext;

    public RightAdapter(BaseActivity context, List<SubProjectBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewProductHolder viewProductHolder;
        // Inflates only when no recycled view is offered; the holder stored as the tag avoids
        // repeating the findViewById lookups when a view is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_project_right, parent, false);
            TextView tvTag = convertView.findViewById(R.id.tv_right_name);
            MyGridView gvSub = convertView.findViewById(R.id.gv_sub);
            viewProductHolder = new ViewProductHolder(tvTag, gvSub);
            convertView.setTag(viewProductHolder);
        } else {
            viewProductHolder = (ViewProductHolder) convertView.getTag();
        }
        final SubProjectBean bean = list.get(position);
        // Rows with no sub items skip the section check, because getSectionForPosition reads item
        // 0 and would throw on an empty list; these rows always show their title.
        if (bean.item.size()!=0){
            int section = getSectionForPosition(position);
            // For example, if the rows' first parentIds are 3, 3, 5, positions 0 and 2 show their
            // titles and position 1 hides its title.
            if (position == getPositionForSection(section)) {
                viewProductHolder.tvTag.setVisibility(View.VISIBLE);
                viewProductHolder.tvTag.setText(bean.title);
            } else {
                viewProductHolder.tvTag.setVisibility(View.GONE);
            }
        }else {
            viewProductHolder.tvTag.setVisibility(View.VISIBLE);
            viewProductHolder.tvTag.setText(bean.title);
        }

        //创建二级项目分类适配器
        final SubProjectAdapter subProjectAdapter = new SubProjectAdapter(bean.item);
        viewProductHolder.gvSub.setAdapter(subProjectAdapter);
        viewProductHolder.gvSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetActivityTypeListBean typeBean = bean.item.get(position);
                mContext.setResult(Activity.RESULT_OK, new Intent().putExtra("typeBean", typeBean));
                mContext.finish();
            }
        });

        return convertView;
    }

    private class ViewProductHolder {
        TextView tvTag;
        MyGridView gvSub;

        private ViewProductHolder(TextView tvTag, MyGridView gvSub) {
            this.tvTag = tvTag;
            this.gvSub = gvSub;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the parentId of the row's first sub item, so that row's item list must
        // not be empty.
        return list.get(position).item.get(0).parentId;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            // entries without sub items have no section
            if (list.get(i).item.size() == 0) {
                continue;
            }
            int section = list.get(i).item.get(0).parentId;
            if (section == sectionIndex) {
                return i;
            }
        }
        // Returns -1 when no row with sub items has that parentId.
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
