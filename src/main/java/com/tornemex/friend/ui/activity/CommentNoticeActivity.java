/*
 * Shows the signed-in user's comment notices in a paged RecyclerView and sends reply comments for
 * either an activity or a show entry. initData fetches the first page on a background thread,
 * later pages arrive through the adapter's load-more callback, and each network result is applied
 * through runOnUiThread. The reply methods send the type id and comment id that getShowComment
 * copies from the latest EventBus MessageEvent.
 */
package com.tornemex.friend.ui.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.CommentNoticeAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.entity.DialogFragmentDataCallback;
import com.tornemex.friend.modle.AddActivityCommentBean;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.GetCommentNoticeBean;
import com.tornemex.friend.protocol.AddActivityCommentNet;
import com.tornemex.friend.protocol.AddShowCommentNet;
import com.tornemex.friend.protocol.GetCommentNoticeNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentNoticeActivity extends BaseActivity implements
	       BaseQuickAdapter.RequestLoadMoreListener,DialogFragmentDataCallback {


	@Bind(R.id.tv_title)
	TextView mTitle;
	@Bind(R.id.tv_empty)
	TextView tvEmpty;

	private CommentNoticeAdapter mAdapter;

	private long mIndex = 1;
	/**
	 * Last page number asked for by load-more; starting at 1, the first load-more requests page 2.
	 */
	private int mHasmoreIndex = 1;
	/**
	 * hasmore flag from the newest response; load-more goes to the network only while it equals 1.
	 */
	private int mHasmore;
	private List<GetCommentNoticeBean> mBeen;


	@Bind(R.id.rv)
	RecyclerView mRv;
	@Bind(R.id.text)
	TextView mText;

	public boolean mIsComment;
	/**
	 * Both stay null until getShowComment has received an event, and are sent unchanged in reply
	 * requests.
	 */
	private String mCommentRid;
	private String mTypeId;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_notice;
	}

	
	@Override
	protected void initData() {
		mTitle.setText("评论");
		initRecyclerView();

		getCommentNotice();

		listener();
		// Registering here and unregistering in onDestroy limits when getShowComment can receive
		// reply targets.
		EventBus.getDefault().register(this);
		super.initData();
	}


	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	private void listener() {
		// keep the input field focused
		mText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasfocus) {
				if (!hasfocus){
					mText.requestFocus();
				}
			}
		});
	}

	/**
	 * Requests the first page with Constants.INDEX as page number, not mHasmoreIndex, and shows
	 * either the list or the empty view.
	 */
	private void getCommentNotice() {
		 
		final JSONObject json ;
		Map<String, Object> map = new HashMap<>();
		map.put("userId", GApp.mUserInfo.uId);
		map.put("pageSize", Constants.PAGE_SIZE);
		map.put("pageNumber", Constants.INDEX);
		json = NetWorkUtil.getInstance().getBaseJson( new JSONObject(map));

		final GetCommentNoticeNet net = new GetCommentNoticeNet();
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						final BaseCodeHasDataBean data = net.loadData(json);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (data!=null){
									// A response counts as success only when it has data and its
									// code is not 1; otherwise its msg is shown. A null response
									// changes nothing.
									if (data.data!=null && data.code!=1){
										mHasmore = data.hasmore;
										mBeen = JSON.parseArray(data.data, GetCommentNoticeBean.class);
										if (mBeen!=null){
											// An empty first page shows tvEmpty and builds no
											// adapter, so load-more is never wired in that case.
											if (mBeen.size()==0){
												tvEmpty.setVisibility(View.VISIBLE);
											}else{
												initAdapter(mBeen);
											}
										}
									}else{
										MyToast.error(data.msg);
									}
								}

							}
						});
					} catch (final Exception e) {
						// Any failure in loading or parsing also shows the empty view.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tvEmpty.setVisibility(View.VISIBLE);
								e.printStackTrace();
							}
						});
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void initAdapter(List<GetCommentNoticeBean> been) {
		mAdapter = new CommentNoticeAdapter(this, been);
		mAdapter.openLoadAnimation(546);
		// Makes onLoadMoreRequested the callback run when the list is scrolled to its end.
		mAdapter.setOnLoadMoreListener(this, mRv);
		mRv.setAdapter(mAdapter);
	}
	private void initRecyclerView() {
		mRv.setHasFixedSize(true);
		mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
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
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back finishes the activity directly and does not pass the key to the superclass.
		if(keyCode== KeyEvent.KEYCODE_BACK){
			finish() ;
			return false;
		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onLoadMoreRequested() {
		Map<String, Object> map = new HashMap<>();
		map.put("userId", GApp.mUserInfo.uId);
		map.put("pageSize", Constants.PAGE_SIZE);
		// The page index goes up before any check runs; only the failure path below takes it back.
		map.put("pageNumber", ++mHasmoreIndex +"");
		// A first page shorter than the page size means no more pages: with a page size of 10, 7
		// loaded items end loading at once.
		if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
			try {
				mAdapter.loadMoreEnd();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (mHasmore == 1){
				try {
					final  GetCommentNoticeNet net = new GetCommentNoticeNet();

					final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
					new Thread(new Runnable() {
						@Override
						public void run() {
							BaseCodeHasDataBean data = null;
							try {
								data = net.loadData(json);
							} catch (Exception e) {
								e.printStackTrace();
							}
							final BaseCodeHasDataBean finalData = data;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The same success rule as the first load; on failure the
									// index drops back, so a retry asks for the same page again.
									if (finalData == null || finalData.data == null || finalData.code == 1) {
										mHasmoreIndex--;
										mAdapter.loadMoreFail();
										return;
									}
									mHasmore = finalData.hasmore;
									// New items are appended to the adapter's list, and
									// loadMoreComplete lets the next scroll to the end trigger
									// another request.
									mAdapter.addData(JSON.parseArray(finalData.data, GetCommentNoticeBean.class));
									mAdapter.loadMoreComplete();

								}
							});
						}
					}).start();
				}catch (Exception e){
					e.printStackTrace();
				}
			}else {
				mAdapter.loadMoreEnd();
			}
		}
	}

	/**
	 * Lets the comment dialog read and restore the draft that is kept in mText.
	 */
	@Override
	public  String getCommentText()
	{
		return mText.getText().toString();
	}
	@Override
	public void setCommentText(String commentTextTemp)
	{
		mText.setText(commentTextTemp);
	}
	/**
	 * Posts a reply to an activity on a new thread. The UI-thread success toast appears only when
	 * the response code is 0.
	 */
	public void addActivityComment(String commentContent)
	{
		Map<String, Object> map = new ArrayMap<>();
		map.put("activityId", mTypeId);
		map.put("commentUserId", GApp.mUserInfo.uId);
		map.put("commentUserName", GApp.mUserInfo.uName);
		map.put("commentContent", commentContent);
		map.put("replayCommentId", mCommentRid);
		final JSONObject json;
		json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
		final AddActivityCommentNet net = new AddActivityCommentNet();

		new Thread() {
			@Override
			public void run() {
				try  {
					final AddActivityCommentBean data = net.loadData(json);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							if (data != null && data.code == 0) {
								MyToast.success("回复约玩成功!");
							}
						}
					});
				} catch (Exception e) {
					// This warning is raised on the background thread itself, not through
					// runOnUiThread.
					MyToast.warn(UIUtils.getString(R.string.no_net));
					e.printStackTrace();
				}
			}
		}.start();

	}
	/**
	 * Posts a reply to a show entry on the caller's thread, with no background thread.
	 */
	public void addShowCommentNet(String commentContent)
	{

		Map<String, Object> map = new HashMap<>();
		map.put("showInfoId", mTypeId);
		map.put("commentUserId", GApp.mUserInfo.uId);
		map.put("commentUserName", GApp.mUserInfo.uName);
		map.put("commentContent", commentContent);
		map.put("replayCommentId", mCommentRid);
		final JSONObject json;
		json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
		final AddShowCommentNet net = new AddShowCommentNet();


		try {
			try {
				final CodeBean data = net.loadData(json);
				// A null result throws here and lands in the same catch as a network error, which
				// shows the parameter warning.
				if (data.code == 0) {
					MyToast.success("回复秀场成功!");
				}
			} catch (Exception e) {
				MyToast.warn("参数错误!");
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe
	public void getShowComment(MessageEvent event) {
		mIsComment = event.mIsComment;
		mCommentRid = event.mCommentRid;
		mTypeId = event.mTypeId;
	}
}
