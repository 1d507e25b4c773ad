package com.tornemex.friend.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.GetInstantListBean;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

/**
 * Outer list with one row per date. Each row builds its own nested PromotionDayItemAdapter for
 * that day's items.
 */
public class PromotionAdapter extends BaseQuickAdapter<GetInstantListBean.DataBean, BaseViewHolder>{

    private PromotionDayItemAdapter adapter;
    private final BaseActivity mActivity;
    /**
     * Base value for the rows. The first row in the data gets this value, and each later row
     * gets one more. The inner adapter uses its rl2 layout only for 0.
     */
    private int index = 0;

    public PromotionAdapter(Activity activity, List<GetInstantListBean.DataBean> data) {
        super(R.layout.promotion_day, data);
        mActivity = (BaseActivity) activity;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInstantListBean.DataBean item) {
        helper.setText(R.id.time, item.date);

        List<GetInstantListBean.DataBean.ItemBean> list = item.item;
        // A new inner adapter is created on every bind, with a value taken from the row's place
        // in the data.
        adapter = new PromotionDayItemAdapter(mActivity, list, index + getData().indexOf(item));
        RecyclerView mRv = helper.getView(R.id.rvDayItem);
        mRv.setHasFixedSize(true);
        // 创建一个线性布局管理器
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(UIUtils.getContext());
        // 给RecyclerView设置布局管理器
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
    }

}
