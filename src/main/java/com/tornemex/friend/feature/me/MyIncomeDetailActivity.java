/*
 * Shows the user's income balance and two tabbed fragments for income and withdrawal records, and
 * offers withdrawal and Alipay authorisation. onCreate fills the title bar and builds the
 * ViewPager and tabs. onResume refreshes the balance from GApp.selfBean each time the screen comes
 * back. A tap on rl_bind_ali passes this activity, SDK_AUTH_FLAG and mHandler to
 * PayUtils.auth_ali. When mHandler receives an SDK_AUTH_FLAG message whose result status is
 * "9000", it sends the auth code to the server and stores the returned nickname and avatar on
 * GApp.selfBean.
 */
package com.tornemex.friend.feature.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.FxAdapter;
import com.tornemex.friend.alipay.AuthResult;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.feature.me.protocol.AlipayAuthRedirectNet;
import com.tornemex.friend.modle.AuthAliBean;
import com.tornemex.friend.ui.activity.WithDrawActivity;
import com.tornemex.friend.ui.fragment.IncomeFragment;
import com.tornemex.friend.ui.fragment.WithDrawFragment;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.PayUtils;
import com.tornemex.friend.utils.SoftKeyboardUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收入明细
 *
 */
public class MyIncomeDetailActivity extends BaseActivity {
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_sure)
	TextView tvSure;
	@Bind(R.id.tv_balance)
	TextView tvBalance;
	@Bind(R.id.viewPager)
	ViewPager mViewPager;
	@Bind(R.id.tab)
	TabLayout mTab;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_income_detail;
	}

	@Override
	protected boolean onIsExit() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvTitle.setText("收入");
		tvSure.setText("提现");
		tvSure.setVisibility(View.VISIBLE);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skipped when selfBean is null, leaving whatever the balance view already shows.
		if (GApp.selfBean!=null){
			tvBalance.setText(String.valueOf(GApp.selfBean.income));
		}
	}

	private List<Pair<String, Fragment>> items = new ArrayList<>();

	private void initView() {
		// Clearing first keeps the list at exactly the two pairs added below if initView runs
		// again.
		if (items.size() > 0) {
			items.clear();
		}
		items.add(new Pair<String, Fragment>("收入明细", new IncomeFragment()));
		items.add(new Pair<String, Fragment>("提现明细", new WithDrawFragment()));

		mViewPager.setAdapter(new FxAdapter(getSupportFragmentManager(), items));
		mTab.setupWithViewPager(mViewPager);
		// Posted to the TabLayout's queue, so it runs after setupWithViewPager has created the
		// tabs rather than inside onCreate.
		mTab.post(new Runnable() {
			@Override
			public void run() {
				UIUtils.setIndicator(mTab, 20, 20);
			}
		});
	}


	@OnClick({R.id.back, R.id.rl_bind_ali, R.id.tv_sure})
	public void onViewClicked(View view) {
		// The soft keyboard is hidden before any of the three actions runs.
		SoftKeyboardUtil.hideSoftKeyboard(this);
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.rl_bind_ali:
				PayUtils.auth_ali(this, SDK_AUTH_FLAG, mHandler);
				break;
			case R.id.tv_sure:
				startActivity(new Intent(this, WithDrawActivity.class));
				break;
		}
	}


	/**
	 * The what value mHandler matches for auth results; it is handed to auth_ali together with the
	 * handler.
	 */
	private static final int SDK_AUTH_FLAG = 1;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_AUTH_FLAG:

					// msg.obj is cast to a string map unchecked, so any message with this what
					// value must carry such a map.
					AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
					String resultStatus = authResult.getResultStatus();

					// resultStatus 为“9000”则代表授权成功
					if (TextUtils.equals(resultStatus, "9000")) {

						//调用自己的服务器，跟阿里进行绑定授权操作
						Map<String, Object> map = new HashMap<>();
						map.put("authCode", authResult.getAuthCode());
						JSONObject jsonObject = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
						AlipayAuthRedirectNet net = new AlipayAuthRedirectNet();
						try {
							Response response = net.loadData(jsonObject);
							// Only code 0 counts as success here; on success the response data is
							// parsed with Gson for the nickname and avatar.
							if (response.code == 0) {
								MyToast.success("授权成功！");
								AuthAliBean bean = new Gson().fromJson(response.data, AuthAliBean.class);
								// Only the in-memory selfBean is updated; nothing on this screen
								// is redrawn from these values.
								GApp.selfBean.aliNickName = bean.aliNickName;
								GApp.selfBean.aliAvatar = bean.aliAvatar;
							} else {
								MyToast.warn(response.msg);
							}
						} catch (Exception e) {
							MyToast.warn("网络错误");
							e.printStackTrace();
						}

					} else {
						// 其他状态值则为授权失败
						MyToast.error("授权失败！");
					}
					break;
				default:
					break;
			}
		}
	};

}
