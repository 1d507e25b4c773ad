/*
 * Shows each SchoolBean's name in the text view of an stu_item row, with no other binding and no
 * click handling of its own.
 */
package com.tornemex.friend.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.modle.SchoolBean;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<SchoolBean, BaseViewHolder>{


    public SearchAdapter(List<SchoolBean> data) {
        super(R.layout.stu_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolBean item) {
        helper.setText(R.id.text, item.name);
    }
}
