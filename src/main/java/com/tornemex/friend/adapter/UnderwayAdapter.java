/*
 * One card per in-progress activity. Each bind fills the title and trimmed publish time, then
 * gives the card's nested list a fresh Underway2Adapter built from that activity's user list and
 * the activity bean itself.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.GetAHaveInHandListBean;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

public class UnderwayAdapter extends BaseQuickAdapter<GetAHaveInHandListBean, BaseViewHolder> {

	/**
	 * Holds only the RecyclerView of the card being bound; initRecyclerView reads it, so it must
	 * be assigned first.
	 */
	private RecyclerView mRv;
	private final BaseActivity mActivity;

	public UnderwayAdapter(Activity activity, List<GetAHaveInHandListBean> data) {
		super(R.layout.fragment_underway, data);
		mActivity = (BaseActivity) activity;
	}

	@Override
	protected void convert(BaseViewHolder helper, GetAHaveInHandListBean item) {
		TextView title = (TextView) helper.getView(R.id.title);
		// isLaunch 1 gives "我同意的“…”活动", any other value "我申请的“…”活动".
		title.setText("我" + (item.isLaunch == 1 ? "同意" : "申请") + "的“" + item.aTypeName + "”活动");
		// Drops the first 5 and last 3 characters; for a "yyyy-MM-dd HH:mm:ss" value this leaves
		// "MM-dd HH:mm". Values shorter than 8 characters throw.
		helper.setText(R.id.aPublishTime, item.aPublishTime.substring(5, item.aPublishTime.length() - 3));
		mRv = (RecyclerView) helper.getView(R.id.rv);
		initRecyclerView();
		List<GetAHaveInHandListBean.UListBean> uList = item.uList;
		Underway2Adapter adapter = new Underway2Adapter(mActivity, uList, item);
		adapter.setaId(item.aId);
		adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
		mRv.setAdapter(adapter);
	}

	private void initRecyclerView() {
		mRv.setHasFixedSize(true);
		mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
	}
}
