/*
 * Adapter for ApplyListByAIdBean.DataBean rows using the item_apply layout. Each bind attaches a
 * new GvCommentAdapter to the MyGridView found in that row's own holder.
 */
package com.tornemex.friend.adapter;

import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.modle.ApplyListByAIdBean;
import com.tornemex.friend.view.MyGridView;

import java.util.List;

class CommentAdapter extends BaseQuickAdapter<ApplyListByAIdBean.DataBean,BaseViewHolder> {

    /**
     * These fields are filled by CommentAdapter$$ViewBinder.bind; convert takes each row's grid
     * from its own holder.
     */
    @Bind(R.id.gv_item)
    MyGridView mGvItem;
    @Bind(R.id.title)
    TextView mTitle;

    public CommentAdapter(List<ApplyListByAIdBean.DataBean> datas) {
        super(R.layout.item_apply, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyListByAIdBean.DataBean item) {
        // A fresh adapter is made on every bind, so a recycled row never keeps the grid adapter of
        // an earlier item.
        GvCommentAdapter gvCommentAdapter = new GvCommentAdapter();
        ((MyGridView) helper.getView(R.id.gv_item)).setAdapter(gvCommentAdapter);
    }
}
