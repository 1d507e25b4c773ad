/*
 * Binds each participant row of one in-progress activity: name, sex, photo, level and VIP icons,
 * then a confirm/status button and a complaint icon whose states come from the parent bean
 * (isReward, aTipType, isLaunch) and the row's isComp and isConfirm flags. Tapping the row opens
 * the activity detail screen with the id passed to setaId. Tapping either complaint icon opens the
 * complaint screen for that user. Tapping the button sends a confirm-payment request; a zero
 * response code restyles the button in place as paid.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.modle.GetAHaveInHandListBean;
import com.tornemex.friend.protocol.ActivityConfirmRequest;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.ui.activity.ComplaintActivity;
import com.tornemex.friend.ui.activity.MyInteractActivity;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Underway2Adapter extends BaseQuickAdapter<GetAHaveInHandListBean.UListBean, BaseViewHolder> {

	/**
	 * Cast from the Activity passed in, so this adapter only works inside MyInteractActivity; its
	 * mCode is read in convert and it starts screens and shows toasts.
	 */
	private final MyInteractActivity mActivity;
	/**
	 * Taken from the parent bean and sent with complaint and confirm requests; the row click uses
	 * aId instead.
	 */
	private final String mActivityId;
	private final GetAHaveInHandListBean mBean;
	/**
	 * Null until setaId is called; UnderwayAdapter calls it right after construction with the same
	 * bean's aId.
	 */
	private String aId;

	public void setaId(String aId) {
		this.aId = aId;
	}

	/**
	 * bean must be non-null, since its aId is read here and its flags are read on every bind.
	 */
	public Underway2Adapter(Activity activity, List<GetAHaveInHandListBean.UListBean> data, GetAHaveInHandListBean bean) {
		super(R.layout.underway_item, data);
		mActivity = (MyInteractActivity) activity;
		mActivityId = bean.aId;
		mBean = bean;
	}

	@Override
	protected void convert(BaseViewHolder helper, final GetAHaveInHandListBean.UListBean item) {
		helper.setText(R.id.uName, item.uName);
		// Separator is made transparent on every row.
		helper.getView(R.id.line).setBackgroundResource(R.color.transparent);
		UIUtils.getSex(item.uSex, (ImageView) helper.getView(R.id.uSex));
		UIUtils.getPhoto((ImageView) helper.getView(R.id.userPhotoUrl), item.userPhotoUrl);
		UIUtils.getLevels((ImageView) helper.getView(R.id.vLevelId), item.vLevelId);
		UIUtils.getVip((ImageView) helper.getView(R.id.vipLevelId), item.vipLevelId, item.isVip);
		final ImageView isComp = (ImageView) helper.getView(R.id.isComp);
		ImageView isCompTemp = (ImageView) helper.getView(R.id.isCompTemp);
		final SuperTextView stv = (SuperTextView) helper.getView(R.id.isConfirm);

		helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index 0 and aId are passed as extras; if setaId was never called the activityId
				// extra is null.
				mContext.startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class).putExtra("index", 0).putExtra("activityId", aId));
			}
		});
		stv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Current user is sent as rewardUserId, the row's user as beRewardUserId, with
				// isReward fixed at 1.
				activityConfirm(GApp.mUserInfo.uId, item.uId, 1, stv, isComp);
			}
		});

		if (mActivity.mCode == 2) {
			showComplained(isCompTemp, isComp, stv);
		}

		isComp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.startActivity(new Intent(UIUtils.getContext(), ComplaintActivity.class).putExtra("activityId", mActivityId).putExtra("beCompUserId", item.uId));
			}
		});
		isCompTemp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.startActivity(new Intent(UIUtils.getContext(), ComplaintActivity.class).putExtra("activityId", mActivityId).putExtra("beCompUserId", item.uId));

			}
		});

		// With isReward 0 the row shows only isCompTemp, or the complained state if this user was
		// already reported.
		if (mBean.isReward == 0) {
//			未投诉商户
			if (item.isComp == 0) {
				isComp.setVisibility(View.GONE);
				isCompTemp.setVisibility(View.VISIBLE);
				stv.setVisibility(View.GONE);
			} else {
				showComplained(isCompTemp, isComp, stv);
			}
		} else {
			// isCompTemp is hidden in every reward case; only isComp may carry the complaint
			// action here.
			isCompTemp.setVisibility(View.GONE);
			// True exactly when (aTipType == 0) equals (isLaunch == 1); e.g. aTipType 0, isLaunch
			// 1, isComp 0, isConfirm 0 gives an enabled btn_true button "确认支付" next to a visible
			// complaint icon.
			if ((mBean.aTipType == 0 && mBean.isLaunch == 1) || (mBean.aTipType != 0 && mBean.isLaunch != 1)) {
//				未投诉商户
				if (item.isComp == 0) {
					isComp.setVisibility(View.VISIBLE);
//					未确认支付
					if (item.isConfirm == 0) {
						stv.setVisibility(View.VISIBLE);
						stv.setStrokeColor(UIUtils.getColor(R.color.btn_true));
						stv.setTextColor(UIUtils.getColor(R.color.white));
						stv.setSolid(UIUtils.getColor(R.color.btn_true));
						stv.setText("确认支付");
						stv.setEnabled(true);
//						已支付
					} else {
						// INVISIBLE rather than GONE keeps the icon's space so the button does not
						// shift.
						isComp.setVisibility(View.INVISIBLE);
						stv.setVisibility(View.VISIBLE);
						stv.setStrokeColor(UIUtils.getColor(R.color.btn_false));
						stv.setTextColor(UIUtils.getColor(R.color.btn_false));
						stv.setSolid(UIUtils.getColor(R.color.transparent));
						stv.setText("已支付");
						stv.setEnabled(false);

					}
//					投诉该商户
				} else {
					isComp.setVisibility(View.INVISIBLE);
					stv.setVisibility(View.VISIBLE);
					stv.setStrokeColor(UIUtils.getColor(R.color.btn_false));
					stv.setTextColor(UIUtils.getColor(R.color.btn_false));
					stv.setSolid(UIUtils.getColor(R.color.transparent));
					stv.setText("已投诉");
					stv.setEnabled(false);
				}
			} else {
				//				投诉
				if (item.isComp == 1) {
					isComp.setVisibility(View.GONE);
					stv.setVisibility(View.VISIBLE);
					stv.setStrokeColor(UIUtils.getColor(R.color.btn_false));
					stv.setTextColor(UIUtils.getColor(R.color.btn_false));
					stv.setSolid(UIUtils.getColor(R.color.transparent));
					stv.setText("已投诉");
					stv.setEnabled(false);
//				未投诉商户
				} else {
//					未确认
					if (item.isConfirm == 0) {
						isComp.setVisibility(View.VISIBLE);
						stv.setVisibility(View.VISIBLE);
						stv.setStrokeColor(UIUtils.getColor(R.color.btn_false));
						stv.setTextColor(UIUtils.getColor(R.color.btn_false));
						stv.setSolid(UIUtils.getColor(R.color.transparent));
						stv.setText("对方未确认支付");
						stv.setEnabled(false);
//					已确认
					} else {
						isComp.setVisibility(View.INVISIBLE);
						stv.setVisibility(View.VISIBLE);
						stv.setStrokeColor(UIUtils.getColor(R.color.btn_false));
						stv.setTextColor(UIUtils.getColor(R.color.btn_false));
						stv.setSolid(UIUtils.getColor(R.color.transparent));
						stv.setText("对方已确认支付");
						stv.setEnabled(false);
					}
				}
			}
		}
	}

	/**
	 * Puts the row in the complained state: temp icon removed, main icon hidden but keeping its
	 * space, and a disabled grey button with the have_a_complaint text.
	 */
	private void showComplained(ImageView isCompTemp, ImageView isComp, SuperTextView stv) {
		isCompTemp.setVisibility(View.GONE);
		isComp.setVisibility(View.INVISIBLE);
		stv.setVisibility(View.VISIBLE);
		stv.setStrokeColor(UIUtils.getColor(R.color.btn_false));
		stv.setTextColor(UIUtils.getColor(R.color.btn_false));
		stv.setSolid(UIUtils.getColor(R.color.transparent));
		stv.setText(UIUtils.getString(R.string.have_a_complaint));
		stv.setEnabled(false);
	}

	//     确认支付
	private void activityConfirm(String rewardUserId, String beRewardUserId, int isReward, final SuperTextView stv, final ImageView isComp) {
		Map<String, Object> map = new HashMap<>();
		map.put("activityId", mActivityId);
		map.put("rewardUserId", rewardUserId);
		map.put("beRewardUserId", beRewardUserId);
		map.put("isReward", isReward);
		JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
		ActivityConfirmRequest net = new ActivityConfirmRequest();
		try {
			Response data = net.loadData(json);
			if (data.code == 0) {
				stv.setTextColor(UIUtils.getColor(R.color.btn_false));
				stv.setText("已支付");
				stv.setStrokeColor(UIUtils.getColor(R.color.btn_false));
				stv.setSolid(UIUtils.getColor(R.color.transparent));
				stv.setEnabled(false);
				isComp.setVisibility(View.INVISIBLE);
			} else {
				mActivity.showToast(data.msg);
			}
		} catch (Exception e) {
			MyToast.error(UIUtils.getString(R.string.request_error));
			e.printStackTrace();
		}
	}
}
