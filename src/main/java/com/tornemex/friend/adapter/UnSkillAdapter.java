/*
 * Shows skills that are not open yet, one row per group. Each row holds the group's name and a
 * nested GridView fed by a SkillAdapter created with false. Every getView builds a new
 * SkillAdapter and click listener for its row. A tap on a skill starts SkillCertificationActivity
 * with that skill's id and name as "skillId" and "skillName".
 */
package com.tornemex.friend.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.modle.SkillListBean;
import com.tornemex.friend.ui.activity.SkillCertificationActivity;

import java.util.List;

/**
 * Skills not opened yet, one row per group: the group's name and a grid of its skills (SkillAdapter
 * in review mode). Tapping a skill opens its certification screen.
 */
public class UnSkillAdapter extends BaseAdapter {
    private final List<SkillListBean.NotOpenSkillBean> mList;

    public UnSkillAdapter(List<SkillListBean.NotOpenSkillBean> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_grid, parent, false);
        }
        // Final so that the click listener below reads this row's list. The grid is rebuilt on
        // every bind, so a recycled row never keeps the previous group's skills or listener.
        final List<SkillListBean.NotOpenSkillBean.ListBean> skills = mList.get(position).getList();
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(position).getName());
        GridView grid = (GridView) convertView.findViewById(R.id.gv_option);
        grid.setAdapter(new SkillAdapter(skills, false));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // index is the position inside the nested grid, so it indexes this group's skills,
                // not mList.
                SkillListBean.NotOpenSkillBean.ListBean skill = skills.get(index);
                // The nested grid's context starts the screen, so the adapter needs no Context
                // field of its own.
                parent.getContext().startActivity(new Intent(parent.getContext(), SkillCertificationActivity.class)
                        .putExtra("skillId", skill.getId())
                        .putExtra("skillName", skill.getName()));
            }
        });
        return convertView;
    }
}
