/*
 * Shows one activity's details using the bean held by the hosting ActivityDetailActivity. init()
 * reads mActivity.mBean and fills the text labels, the optional voice clip, the photo grid and an
 * optional grid of similar activities. ButterKnife fills the view fields in onCreateView and
 * clears them in onDestroyView, so init() and the click handlers need a bound view and a host that
 * already holds mBean. Tapping the avatar opens the publisher's page, and tapping a similar item
 * opens a new detail screen for that item.
 */
package com.tornemex.friend.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.DetailsItemAdapter;
import com.tornemex.friend.adapter.SimilarityAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.entity.AudioEntity;
import com.tornemex.friend.modle.ActivityDetailBean;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.ui.activity.OtherMainPageActivity;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.CommonSoundItemView;
import com.tornemex.friend.view.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityDetailsFragment extends BaseFragment {


    @Bind(R.id.aInviteType)
    SuperTextView mAInviteType;
    @Bind(R.id.aConfirmParticipateCount)
    SuperTextView mAConfirmParticipateCount;
    @Bind(R.id.aCanParticipateCount)
    SuperTextView mACanParticipateCount;
    @Bind(R.id.aTipType)
    SuperTextView mATipType;
    @Bind(R.id.aTipCost)
    SuperTextView mATipCost;
    @Bind(R.id.recording)
    CommonSoundItemView mRecording;
    @Bind(R.id.aStartTime)
    SuperTextView mAStartTime;
    @Bind(R.id.aAddress)
    SuperTextView mAAddress;
    @Bind(R.id.aDescription)
    TextView mADescription;
    @Bind(R.id.tv_apply_count)
    TextView tvApplyCount;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.gv_image)
    MyGridView mGvImage;
    @Bind(R.id.ll_voice)
    LinearLayout llVoice;
    @Bind(R.id.ll_similar)
    LinearLayout llSimilar;
    @Bind(R.id.civ_ava)
    CircleImageView mCivAva;
    @Bind(R.id.gv_similarity)
    MyGridView gvSimilarity;
    /**
     * Comes from the host activity; the avatar click reads its uId.
     */
    private ActivityDetailBean.DataBean bean;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_activity_details;
    }

    @Override
    protected void init() {
        // The cast throws ClassCastException under any other host activity, and the host must have
        // loaded mBean before this runs.
        ActivityDetailActivity mActivity = (ActivityDetailActivity) getActivity();
        bean = mActivity.mBean;
        UIUtils.getPhoto(mCivAva, bean.userPhotoUrl);
        tvName.setText("发布人：" + bean.uName);
        mATipCost.setText(bean.aTipCost + "元");
        // A tip type of 0 selects the first label; every other value selects the second.
        mATipType.setText(bean.aTipType == 0 ? "奖励" : "被奖励");
        mAAddress.setText(bean.aAddress);
        // Drops the first five and last three characters: a 19-character value keeps indices 5 to
        // 15, which is 11 characters. A value shorter than 8 characters throws.
        mAStartTime.setText(bean.aStartTime.substring(5, bean.aStartTime.length() - 3));
        // A null or empty description shows a fixed placeholder after the same label prefix.
        if (TextUtils.isEmpty(bean.aDescription))
            mADescription.setText("详细描述：无描述内容");
        else
            mADescription.setText("详细描述：" + bean.aDescription);

        // Appending "" makes the argument a String, so a numeric count cannot reach setText(int),
        // which treats its argument as a resource id.
        tvApplyCount.setText(bean.aApplyCount + "");
        mACanParticipateCount.setText("/设定" + bean.aCanParticipateCount + "人");
        mAConfirmParticipateCount.setText(bean.aConfirmParticipateCount + "");
        // Only codes 1 to 4 set a label; any other code leaves the layout's own text in place.
        switch (bean.aInviteType) {
            case 1:
                mAInviteType.setText("免费");
                break;
            case 2:
                mAInviteType.setText("我请");
                break;
            case 3:
                mAInviteType.setText("被请");
                break;
            case 4:
                mAInviteType.setText("AA");
                break;
        }

        // The voice row appears only when a URL is present. The clip is passed with a duration of
        // 0.
        if (TextUtils.isEmpty(bean.aVoice))
            llVoice.setVisibility(View.GONE);
        else {
            llVoice.setVisibility(View.VISIBLE);
            AudioEntity audioEntity = new AudioEntity();
            audioEntity.setUrl(bean.aVoice);
            audioEntity.setDuration(0);
            mRecording.setSoundData(audioEntity);
        }
        mAInviteType.setFocusable(true);
        mAInviteType.setFocusableInTouchMode(true);
        mAInviteType.requestFocus();

        mGvImage.setAdapter(new DetailsItemAdapter(mActivity, bean.aPhotoUrl));
        // A null or empty similar list hides the section. Otherwise the adapter and the click
        // handler share bean.aSimilarList, so each position maps to the same item in both.
        if (bean.aSimilarList == null || bean.aSimilarList.size() == 0)
            llSimilar.setVisibility(View.GONE);
        else {
            llSimilar.setVisibility(View.VISIBLE);
            gvSimilarity.setAdapter(new SimilarityAdapter(bean.aSimilarList));
            gvSimilarity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens a fresh detail screen and passes the similar item's id as a String
                    // extra.
                    startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class)
                            .putExtra("activityId", bean.aSimilarList.get(position).getAId() + ""));
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding against the root returned by the base class fills the @Bind fields from that
        // layout.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields once the view is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.civ_ava)
    public void onViewClicked() {
        // Passes the publisher's uId as the oId extra.
        Intent intent = new Intent(UIUtils.getContext(), OtherMainPageActivity.class);
        startActivity(intent.putExtra("oId", bean.uId));
    }
}
