/*
 * Shows the signed-in user's account records as a paged list. onCreate sets up the RecyclerView,
 * loads the first page, and builds the adapter from it. The adapter then calls
 * onLoadMoreRequested, which fetches further pages and appends them while the server's hasmore
 * flag is 1. mHasmore and mIndex carry the paging state between those calls.
 */
package com.tornemex.friend.feature.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.feature.me.adapter.MyWalletAdapter;
import com.tornemex.friend.feature.me.model.MyIncomeModel;
import com.tornemex.friend.feature.me.protocol.GetAccountRecordNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的账户明细
 *
 */

public class MyAccountDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

	@Bind(R.id.rv)
	RecyclerView mRv;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	/**
	 * More-pages flag from the latest response; only the value 1 lets load-more fetch another
	 * page.
	 */
	private int mHasmore;
	private MyWalletAdapter mAdapter;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_account_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvTitle.setText("账户明细");
		init();
	}

	private void init() {
		initRecyclerView();
		// initRecyclerView runs first, so the list has its layout manager before initAdapter
		// attaches the adapter.
		getAccountRecordList();
	}

	/**
	 * 获取账户明细
	 */
	private void getAccountRecordList() {
		Map<String, Object> map = new HashMap<>();
		map.put("userId", GApp.mUserInfo.uId);
		map.put("pageSize", Constants.PAGE_SIZE);
		map.put("pageNumber", Constants.INDEX);

		JSONObject jsonObject = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
		GetAccountRecordNet net = new GetAccountRecordNet();
		try {
			Response data = net.loadData(jsonObject);
			if (data == null) {
				showToast("网络错误");
			} else {
				// Code 1 is the failure case. The adapter is then never created, so the list stays
				// empty and load-more is never wired up.
				if (data.code == 1) {
					showToast(data.msg);
				} else {
					mHasmore = data.hasmore;
					List<MyIncomeModel> been = JSON.parseArray(data.data, MyIncomeModel.class);
					initAdapter(been);
				}
			}
		} catch (Exception e) {
			MyToast.error(UIUtils.getString(R.string.request_error));
			e.printStackTrace();
		}
	}

	private void initAdapter(List<MyIncomeModel> been) {
		mAdapter = new MyWalletAdapter(been, 1);
		// Registers this activity as the load-more listener, so onLoadMoreRequested is only
		// reached after the first page has built mAdapter.
		mAdapter.setOnLoadMoreListener(this, mRv);
		mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
		mRv.setAdapter(mAdapter);
	}

	private void initRecyclerView() {
		mRv.setHasFixedSize(true);
		mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
	}

	/**
	 * Page number for load-more. It starts at 1 and is incremented after each page is added. Each
	 * request asks for the next page, so the first load-more asks for page 2.
	 */
	private int mIndex = 1;

	@Override
	public void onLoadMoreRequested() {
		// A list holding fewer items than one page means there is nothing more. For example, if
		// the page size were 10 and the first page returned 7 items, load-more ends at once.
		if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
			mAdapter.loadMoreEnd();
		} else {
			if (mHasmore != 1) {
				mAdapter.loadMoreEnd();
			} else {
				try {
					Map<String, Object> map = new HashMap<>();
					map.put("userId", GApp.mUserInfo.uId);
					map.put("pageSize", Constants.PAGE_SIZE);
					// Asks for the page after mIndex. mIndex only grows once that page is added,
					// so a failed request asks for the same page next time.
					map.put("pageNumber", (mIndex + 1) + "");

					GetAccountRecordNet net = new GetAccountRecordNet();
					JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
					Response response = net.loadData(json);
					// hasmore is stored before the data check, so a response with no data still
					// updates the flag.
					mHasmore = response.hasmore;
					if (response.data == null) {
						MyToast.error(UIUtils.getString(R.string.no_data));
						mAdapter.loadMoreEnd();
					} else {
						mAdapter.addData(JSON.parseArray(response.data, MyIncomeModel.class));
						mIndex++;
						mAdapter.loadMoreComplete();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// mIndex is unchanged here, so the next load-more asks for the same page
					// again.
					mAdapter.loadMoreFail();
				}
			}
		}
	}


	@OnClick(R.id.back)
	public void onClick() {
		finish();
	}

	@Override
	protected boolean onIsExit() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and returns false, so the key never reaches the base class
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
