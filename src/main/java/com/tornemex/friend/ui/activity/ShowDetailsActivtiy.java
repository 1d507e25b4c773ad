/*
 * Shows one post identified by the showInfoId intent extra: author, text, photos, time, like and
 * comment counts, liked-by avatars and a paged comment list, and lets the user like, comment on,
 * reply to or report it. initData starts the detail request on a worker thread; its result is
 * posted to the UI thread, which loads the first comment page and fills the views, storing the
 * parsed post in mBean. Like and report actions need mBean and do nothing until it is set. Reply
 * mode arrives through EventBus into mShowDetailsComment and mShowCommentRid, which
 * addShowCommentNet reads when sending. Further comment pages come from onLoadMoreRequested,
 * driven by mIndex and mHasmore.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.ShowCommentAdapter;
import com.tornemex.friend.adapter.ShowDoubleAdapter;
import com.tornemex.friend.adapter.ShowImageAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.callback.MyOnClickListener;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.entity.DialogFragmentDataCallback;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.CommentBean;
import com.tornemex.friend.modle.GetShowInfoByIdBean;
import com.tornemex.friend.protocol.AddReportInfoNet;
import com.tornemex.friend.protocol.AddShowCommentNet;
import com.tornemex.friend.protocol.AddShowLikeNet;
import com.tornemex.friend.protocol.GetSCommentListBySIdNet;
import com.tornemex.friend.protocol.GetShowInfoByIdNet;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyGridView;
import com.tornemex.friend.view.MyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShowDetailsActivtiy extends BaseActivity implements DialogFragmentDataCallback, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Copy of the server's hasmore flag from the latest comment page; only the value 1 lets
     * onLoadMoreRequested fetch another page.
     */
    private int mHasmore;
    @Bind(R.id.report)
    TextView tvReport;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.userPhotoUrl)
    CircleImageView mUserPhotoUrl;
    @Bind(R.id.uName)
    TextView tvName;
    @Bind(R.id.uSex)
    ImageView ivSex;
    @Bind(R.id.sTime)
    TextView tvTime;
    @Bind(R.id.sContent)
    TextView tvContent;
    @Bind(R.id.sCommentCount)
    TextView tvComment;
    @Bind(R.id.aCommentCount)
    TextView tvCommentCount;
    @Bind(R.id.aLikeCount)
    TextView tvLikeCount;
    @Bind(R.id.ll_like_content)
    LinearLayout llLikeContent;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.gv_image)
    MyGridView mGvImage;
    @Bind(R.id.sLikeCount)
    TextView mSLikeCount;
    @Bind(R.id.iv_like01)
    CircleImageView mIvLike01;
    @Bind(R.id.iv_like02)
    CircleImageView mIvLike02;
    @Bind(R.id.iv_like03)
    CircleImageView mIvLike03;
    @Bind(R.id.iv_like04)
    CircleImageView mIvLike04;
    @Bind(R.id.likemore)
    TextView mLikemore;
    @Bind(R.id.text)
    EditText mText;
    @Bind(R.id.vLevelId)
    ImageView mvLevelId;
    @Bind(R.id.uAddressName)
    TextView mUAddressName;
    @Bind(R.id.sOrP)
    TextView mSOrP;
    //被回复的评论id
    private String mShowCommentRid;
    //是否为回复评论
    private boolean mShowDetailsComment;
    @Bind(R.id.vipLevelId)
    ImageView mVipLevelId;
    //动态详情的bean
    private GetShowInfoByIdBean.DataBean mBean;
    /**
     * Replaced by a new instance each time the first comment page comes back non-empty.
     */
    private ShowCommentAdapter mAdapter;
    /**
     * Page number of the last comment page loaded; reset to 1 whenever the first page is reloaded
     * with results, and raised by one per load-more request.
     */
    private long mIndex = 1;
    /**
     * List position of this post in the calling screen, read from the intent with -1 when absent,
     * and handed back with result code 888 after a successful like.
     */
    private int position;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.gv_image2)
    MyGridView gvImage2;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_showdetails;
    }

    /**
     * Order: the detail request first (it returns at once, its work runs on a worker thread), then
     * the comment-count click handler, then the EventBus subscription that getShowComment and
     * onDestroy depend on.
     */
    @Override
    protected void initData() {
        getShowInfoByIdNet();
        initView();
        EventBus.getDefault().register(this);
    }

    /**
     * 获取评论
     */
    public void getSCommentListBySIdNet() {
        // Always asks for the first page (Constants.INDEX), so each call reloads the list from the
        // start. The request runs on the calling thread, and any exception, including a failed
        // parse, is only printed and leaves the list as it was.
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("showInfoId", getIntent().getStringExtra("showInfoId"));
        map.put("pageNumber", Constants.INDEX);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetSCommentListBySIdNet net = new GetSCommentListBySIdNet();
        try {
            BaseCodeHasDataBean data = net.loadData(json);
            // Kept for onLoadMoreRequested, which decides from it whether another page exists.
            mHasmore = data.hasmore;
            List<CommentBean> commentBeen = JSON.parseArray(data.data, CommentBean.class);
            // A null or empty page hides the list and shows the empty placeholder instead.
            if (commentBeen == null || commentBeen.size() == 0) {
                mRv.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                // mIndex goes back to 1 because the new adapter holds only this first page; the
                // next load-more then asks for page 2.
                mIndex = 1;
                initAdapter(commentBeen);
                tvEmpty.setVisibility(View.GONE);
                mRv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态详情
     */
    public void getShowInfoByIdNet() {
        // The user id and post id are read here on the calling thread; only loadData runs on the
        // new thread below.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("showInfoId", getIntent().getStringExtra("showInfoId"));
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetShowInfoByIdNet net = new GetShowInfoByIdNet();
        // Every view update is posted back with runOnUiThread because Android views may only be
        // changed on the UI thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    final GetShowInfoByIdBean data = net.loadData(json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Three outcomes: no response gives a request-error toast, a response
                            // without data gives an error toast, and otherwise the first comment
                            // page is loaded and then the views are filled; an exception while
                            // filling the views is only printed.
                            if (data == null) {
                                MyToast.warn(UIUtils.getString(R.string.request_error));
                            } else {
                                if (data.data == null) {
                                    MyToast.error("没有数据!");
                                } else {
                                    getSCommentListBySIdNet();
                                    try {
                                        initData(data);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception from loadData is reported to the user as having no network.
                    MyToast.warn("没有网络!");
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The post arrives as a JSON string inside data.data and is parsed with Gson into mBean, which
     * the like and report code later rely on.
     */
    private void initData(GetShowInfoByIdBean data) {
        mBean = new Gson().fromJson(data.data, GetShowInfoByIdBean.DataBean.class);
        tvName.setText(mBean.uName);
        // uSex 0 picks the male icon; any other value picks the female one.
        ivSex.setImageDrawable(mBean.uSex == 0 ? UIUtils.getResources().getDrawable(R.mipmap.male) : UIUtils.getResources().getDrawable(R.mipmap.female));
        UIUtils.getVip(mVipLevelId, mBean.vipLevelId, mBean.isVip);
        UIUtils.getLevels(mvLevelId, mBean.vLevelId);
        mUAddressName.setText(mBean.uAddressName);
        mSOrP.setText(mBean.sOrP);
        tvContent.setText(mBean.sContent);
        UIUtils.getPhoto(mUserPhotoUrl, mBean.userPhotoUrl);
        UIUtils.clickPhoto(mUserPhotoUrl, this, mBean.uId);
        // With a null photo list none of the three photo views change visibility.
        if (mBean.sPhotoUrl != null) {

            // Layout by photo count: exactly one photo uses the single image view, which opens the
            // viewer at index 0 on tap; two or four use the gvImage2 grid; every other count,
            // including zero and three, uses mGvImage.
            if (mBean.sPhotoUrl.size() == 1) {
                mGvImage.setVisibility(View.GONE);
                gvImage2.setVisibility(View.GONE);
                ivImg.setVisibility(View.VISIBLE);
                UIUtils.getPhoto(ivImg, mBean.sPhotoUrl.get(0));
                ivImg.setOnClickListener(new MyOnClickListener(this, mBean.sPhotoUrl, 0));
            } else if (mBean.sPhotoUrl.size() == 2||mBean.sPhotoUrl.size() == 4) {
                mGvImage.setVisibility(View.GONE);
                gvImage2.setVisibility(View.VISIBLE);
                ivImg.setVisibility(View.GONE);
                gvImage2.setAdapter(new ShowDoubleAdapter(this, mBean.sPhotoUrl));
            } else {
                mGvImage.setVisibility(View.VISIBLE);
                gvImage2.setVisibility(View.GONE);
                ivImg.setVisibility(View.GONE);
                mGvImage.setAdapter(new ShowImageAdapter(this, mBean.sPhotoUrl));
            }

        }
        // Drops the first five and last three characters of the time text, so a value shaped like
        // yyyy-MM-dd HH:mm:ss becomes MM-dd HH:mm. Text shorter than eight characters throws here,
        // and the views after this line are then left unset.
        tvTime.setText(mBean.sTime.toString().substring(5, mBean.sTime.toString().length() - 3));
        // tvComment holds only the bare number because addShowCommentNet parses it back as an
        // integer to raise it by one.
        tvComment.setText(mBean.sCommentCount + "");
        tvCommentCount.setText("评论(" + mBean.sCommentCount + ")");
        tvLikeCount.setText("共有" + mBean.sLikeCount + "个赞");
        // The like counter also holds only the number, so a successful like can parse and
        // increment it.
        mSLikeCount.setText(mBean.sLikeCount + "");
        List<String> likeUserPhoto = mBean.likeUserPhoto;
        getLikeUserPhoto(likeUserPhoto);
        // isLike 0 means not yet liked: outline icon and an enabled button. Any other value shows
        // the liked icon and disables the button so a second like is not sent.
        if (mBean.isLike == 0) {
            mSLikeCount.setCompoundDrawables(unlikedIcon(), null, null, null);
            mSLikeCount.setEnabled(true);
        } else {
            mSLikeCount.setCompoundDrawables(likedIcon(), null, null, null);
            mSLikeCount.setEnabled(false);
        }
    }

    /**
     * 显示点赞的用户头像
     */
    private void getLikeUserPhoto(List<String> likeUserPhoto) {
        // More than four likers show the first four avatars plus the more label; one to four show
        // exactly that many avatars and hide the rest and the label. For six likers, avatars 0 to
        // 3 are loaded and mLikemore is visible. The list must not be null, since size() is called
        // on it directly.
        if (likeUserPhoto.size() > 0) {
            //个数大于四个，显示更多
            if (likeUserPhoto.size() > 4) {
                mLikemore.setVisibility(View.VISIBLE);
                UIUtils.getPhoto(mIvLike01, likeUserPhoto.get(0));
                UIUtils.getPhoto(mIvLike02, likeUserPhoto.get(1));
                UIUtils.getPhoto(mIvLike03, likeUserPhoto.get(2));
                UIUtils.getPhoto(mIvLike04, likeUserPhoto.get(3));
                llLikeContent.setVisibility(View.VISIBLE);
                mIvLike01.setVisibility(View.VISIBLE);
                mIvLike02.setVisibility(View.VISIBLE);
                mIvLike03.setVisibility(View.VISIBLE);
                mIvLike04.setVisibility(View.VISIBLE);
            } else {
                //个数不超过四个，隐藏更多
                switch (likeUserPhoto.size()) {
                    case 1:
                        mLikemore.setVisibility(View.GONE);
                        UIUtils.getPhoto(mIvLike01, likeUserPhoto.get(0));
                        llLikeContent.setVisibility(View.VISIBLE);
                        mIvLike01.setVisibility(View.VISIBLE);
                        mIvLike02.setVisibility(View.GONE);
                        mIvLike03.setVisibility(View.GONE);
                        mIvLike04.setVisibility(View.GONE);
                        break;
                    case 2:
                        mLikemore.setVisibility(View.GONE);
                        UIUtils.getPhoto(mIvLike01, likeUserPhoto.get(0));
                        UIUtils.getPhoto(mIvLike02, likeUserPhoto.get(1));
                        llLikeContent.setVisibility(View.VISIBLE);
                        mIvLike01.setVisibility(View.VISIBLE);
                        mIvLike02.setVisibility(View.VISIBLE);
                        mIvLike03.setVisibility(View.GONE);
                        mIvLike04.setVisibility(View.GONE);
                        break;
                    case 3:
                        mLikemore.setVisibility(View.GONE);
                        UIUtils.getPhoto(mIvLike01, likeUserPhoto.get(0));
                        UIUtils.getPhoto(mIvLike02, likeUserPhoto.get(1));
                        UIUtils.getPhoto(mIvLike03, likeUserPhoto.get(2));
                        llLikeContent.setVisibility(View.VISIBLE);
                        mIvLike01.setVisibility(View.VISIBLE);
                        mIvLike02.setVisibility(View.VISIBLE);
                        mIvLike03.setVisibility(View.VISIBLE);
                        mIvLike04.setVisibility(View.GONE);
                        break;
                    case 4:
                        mLikemore.setVisibility(View.GONE);
                        UIUtils.getPhoto(mIvLike01, likeUserPhoto.get(0));
                        UIUtils.getPhoto(mIvLike02, likeUserPhoto.get(1));
                        UIUtils.getPhoto(mIvLike03, likeUserPhoto.get(2));
                        UIUtils.getPhoto(mIvLike04, likeUserPhoto.get(3));
                        llLikeContent.setVisibility(View.VISIBLE);
                        mIvLike01.setVisibility(View.VISIBLE);
                        mIvLike02.setVisibility(View.VISIBLE);
                        mIvLike03.setVisibility(View.VISIBLE);
                        mIvLike04.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {
            // Only the container is hidden here; mLikemore and the avatars keep whatever
            // visibility they had before.
            llLikeContent.setVisibility(View.GONE);
        }
    }

    /**
     * 已经点赞
     */
    @NonNull
    private Drawable likedIcon() {
        // setBounds is needed because setCompoundDrawables draws with the drawable's own bounds,
        // which are empty until set; without it the icon would not show.
        Drawable drawable = UIUtils.getResources().getDrawable(R.drawable.like_select);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 没有点赞
     */
    @NonNull
    private Drawable unlikedIcon() {
        // Same bounds setup as likedIcon, using the not-liked image.
        Drawable drawable = UIUtils.getResources().getDrawable(R.drawable.like_count);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 初始化适配器
     */
    private void initAdapter(List<CommentBean> list) {
        // Each call builds a fresh layout manager and adapter, replacing the previous list. Nested
        // scrolling is off and auto-measure on so the list sizes itself to its content inside the
        // page layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRv.setLayoutManager(layoutManager);
        mRv.setHasFixedSize(true);
        mRv.setNestedScrollingEnabled(false);
        mAdapter = new ShowCommentAdapter(this, list);
        // Registers this activity as the load-more listener, so scrolling near the end of mRv
        // calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRv);
        mAdapter.isFirstOnly(true);
        mRv.setAdapter(mAdapter);

    }

    /**
     * Only tvComment gets a plain listener here; the other clickable views are wired by
     * ButterKnife.
     */
    private void initView() {
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCommentDialogFragment();
            }
        });
    }

    @OnClick({R.id.back, R.id.report, R.id.sLikeCount})
    public void onClick(View view) {
        // Dispatches the back, report and like views by id; any other id does nothing.
        switch (view.getId()) {
            //返回
            case R.id.back:
                finish();
                break;
            //举报
            case R.id.report:
                dialog();
                break;
            //点赞
            case R.id.sLikeCount:
                addShowLikeNet();
                break;
        }
    }

    /**
     * 点赞
     */
    private void addShowLikeNet() {
        // No-op until the detail request has filled mBean, since the request needs the post id.
        if (mBean == null) {
            return;
        }
        Map map = new HashMap();
        map.put("showInfoId", mBean.sId+"");
        map.put("likeUserId", GApp.mUserInfo.uId);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final AddShowLikeNet net = new AddShowLikeNet();
        new Thread() {
            @Override
            public void run() {
                try {
                    final CodeBean data = net.loadData(json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Result handling: no response shows a request-error toast, code 1
                            // shows the server's message, and any other code counts as success.
                            if (data == null) {
                                MyToast.warn(UIUtils.getString(R.string.request_error));
                            } else if (data.code == 1) {
                                MyToast.error(data.msg);
                            } else {
                                MyToast.success("点赞成功");
                                mSLikeCount.setCompoundDrawables(likedIcon(), null, null, null);
                                // Increments the shown number instead of reloading, e.g. 12
                                // becomes 13, then disables the button so the same user cannot
                                // like twice from this screen.
                                mSLikeCount.setText((Integer.parseInt(mSLikeCount.getText().toString()) + 1) + "");
                                mSLikeCount.setEnabled(false);
                                // Hands result code 888 and the list position back to the screen
                                // that started this one.
                                setResult(888,new Intent().putExtra("position",position));
                            }
                        }
                    });

                } catch (Exception e) {
                    MyToast.warn(UIUtils.getString(R.string.no_net));
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back closes the screen directly and reports the key as not handled; every other key
        // falls through to the normal handling.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The annotated fields are null until ButterKnife.bind runs the generated binder here.
        super.onCreate(savedInstanceState);
        position = getIntent().getIntExtra("position", -1);
        ButterKnife.bind(this);
    }

    /**
     * 评论动态
     */
    public void addShowCommentNet(String trim) {
        // Sends the comment as the current user; replayCommentId is added only in reply mode,
        // using the id last delivered by getShowComment. The request runs on the calling thread.
        Map<String, Object> map = new HashMap<>();
        map.put("showInfoId", getIntent().getStringExtra("showInfoId"));
        map.put("commentUserId", GApp.mUserInfo.uId);
        map.put("commentUserName", GApp.mUserInfo.uName);
        map.put("commentContent", trim);
        if (mShowDetailsComment) {
            map.put("replayCommentId", mShowCommentRid);
        }

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final AddShowCommentNet net = new AddShowCommentNet();
        try {
            CodeBean data = net.loadData(json);
            // On code 0 the post and the first comment page are reloaded. A top-level comment also
            // raises the shown count at once, and that count is overwritten again when the
            // reloaded detail arrives; replies leave it alone.
            if (data.code == 0) {
                getShowInfoByIdNet();
                getSCommentListBySIdNet();
                if (!mShowDetailsComment) {
                    tvComment.setText((Integer.parseInt(tvComment.getText().toString()) + 1) + "");
                }
            } else {
                // Any nonzero code is treated as failure.
                MyToast.error("评论秀场失败!");
            }
        } catch (Exception e) {
            // Any exception, including one from a null response when reading data.code, ends in
            // this toast.
            MyToast.warn("参数错误!");
            e.printStackTrace();
        }
    }

    /**
     * EventBus subscriber: the reply flag and comment id stay as last given, so later comments
     * keep that mode until another event changes it.
     */
    @Subscribe
    public void getShowComment(MessageEvent event) {
        mShowDetailsComment = event.mIsComment;
        mShowCommentRid = event.mCommentRid;
    }

    /**
     * Part of DialogFragmentDataCallback; returns the input box text with surrounding whitespace
     * removed.
     */
    @Override
    public String getCommentText() {
        return mText.getText().toString().trim();
    }

    /**
     * Focuses the input box before putting the text passed back through the callback into it.
     */
    @Override
    public void setCommentText(String commentTextTemp) {
        mText.requestFocus();
        mText.setText(commentTextTemp);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in initData; without
        // it EventBus would keep this activity as a subscriber.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer comments than one page means the list is already complete: with a page size of 10
        // and 7 comments loaded, loading stops. PAGE_SIZE must parse as an integer.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            try {
                mAdapter.loadMoreEnd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Only a hasmore value of 1 from the previous page allows another request.
            if (mHasmore != 1) {
                mAdapter.loadMoreEnd();
            } else {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("showInfoId", getIntent().getStringExtra("showInfoId"));
                    map.put("pageSize", Constants.PAGE_SIZE);
                    // mIndex advances before the request and steps back when the request fails.
                    map.put("pageNumber", ++mIndex);
                    GetSCommentListBySIdNet net = new GetSCommentListBySIdNet();
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    BaseCodeHasDataBean baseCodeHasData = net.loadData(json);
                    // hasmore is refreshed from every page, so the next load-more call sees the
                    // server's latest answer.
                    mHasmore = baseCodeHasData.hasmore;
                    // A page without data ends loading; otherwise its comments are appended and
                    // the adapter is told this load has finished.
                    if (baseCodeHasData.data == null) {
                        MyToast.error(UIUtils.getString(R.string.no_data));
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.addData(JSON.parseArray(baseCodeHasData.data, CommentBean.class));
                        mAdapter.loadMoreComplete();
                    }
                } catch (Exception e) {
                    mIndex--;
                    mAdapter.loadMoreFail();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 点赞更多
     */
    @OnClick(R.id.ll_like_content)
    public void onClick() {
        // Opens the liked-by list for the same post id this screen received.
        startActivity(new Intent(this, LikeShowActivity.class).putExtra("showInfoId", getIntent().getStringExtra("showInfoId")));
    }

    //举报处理dialog
    private void dialog() {
        // Does nothing before mBean is loaded, since every report needs the post's author id and
        // post id.
        if (mBean == null) {
            return;
        }
        PromptButton btn = new PromptButton("取消", null);
        btn.setTextColor(Color.parseColor("#0076ff"));

        PromptDialog dialog = new PromptDialog(this);

        // Action sheet with a cancel button and four report reasons; each reason sends type 3 with
        // the post id and its own reportId, from 4 for the first listed reason down to 1 for the
        // last.
        dialog.showAlertSheet("", true, btn,
                new PromptButton("其他", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        addReportInfo(mBean.uId, 3, mBean.sId, 4);
                    }
                }),
                new PromptButton("虚假欺骗", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        addReportInfo(mBean.uId, 3, mBean.sId, 3);
                    }
                }),
                new PromptButton("黄色低俗", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        addReportInfo(mBean.uId, 3, mBean.sId, 2);
                    }
                }),
                new PromptButton("广告推销", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        addReportInfo(mBean.uId, 3, mBean.sId, 1);
                    }
                }));

    }

    /**
     * 用户举报
     */
    private void addReportInfo(int uid, int type, int typeId, int reportId) {
        // All four values are sent as strings; userId is the id passed in, which dialog fills with
        // the post author's id. Only code 0 gives feedback, other codes are silent, and an
        // exception shows the request-error toast. The request runs on the calling thread.
        Map map = new HashMap();
        map.put("userId", uid + "");
        map.put("type", type + "");
        map.put("typeId", typeId + "");
        map.put("reportId", reportId + "");
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final AddReportInfoNet net = new AddReportInfoNet();
        try {
            CodeBean data = net.loadData(json);
            if (data.code == 0) {
                MyToast.success("举报成功!");
            }
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }
}
