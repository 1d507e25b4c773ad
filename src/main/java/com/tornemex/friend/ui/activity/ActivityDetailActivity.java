/*
 * Shows the detail screen for one activity item, identified by the "activityId" intent extra.
 * initData starts a worker-thread fetch whose result, when its code is 0, is parsed into mBean.
 * That result then drives the banner header, the like and action buttons, and a three-tab
 * ViewPager. Most click handlers in onViewClicked read mBean and skip their work while it is still
 * null. A reply target received over EventBus is stored in mIsComment and mCommentRid and attached
 * to the next posted comment. A successful comment posts a MessageEvent with refreshComment set to
 * 1. A successful apply sets result code 666 carrying the "position" launch extra.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.library.MDDialog;

import com.alibaba.fastjson.JSONObject;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.FxAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.BannerItem;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.entity.DialogFragmentDataCallback;
import com.tornemex.friend.modle.ActivityDetailBean;
import com.tornemex.friend.modle.AddActivityCommentBean;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.RollHeaderModel;
import com.tornemex.friend.protocol.AddActivityApplyNet;
import com.tornemex.friend.protocol.AddActivityCommentNet;
import com.tornemex.friend.protocol.AddActivityLikeNet;
import com.tornemex.friend.protocol.AddReportInfoNet;
import com.tornemex.friend.protocol.GetActivityInfoByIdNet;
import com.tornemex.friend.ui.fragment.ActivityDetailsFragment;
import com.tornemex.friend.ui.fragment.ApplyListFragment;
import com.tornemex.friend.ui.fragment.CommentFragment;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.AppBarStateChangeListener;
import com.tornemex.friend.view.MyToast;
import com.tornemex.friend.widget.RollHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 约玩详情页面
 */
public class ActivityDetailActivity extends BaseActivity implements DialogFragmentDataCallback {

    /**
     * These fields are filled by ButterKnife.bind in onCreate. They must not be read before that
     * call.
     */
    @Bind(R.id.ll_header) LinearLayout llHeader;
    @Bind(R.id.back)      LinearLayout back;
    @Bind(R.id.tv_title)  TextView     tvTitle;
    @Bind(R.id.tv_type)   TextView     tvType;
    @Bind(R.id.toolbar)   Toolbar      toolbar;
    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.tab)       TabLayout     mTab;
    @Bind(R.id.appbar)    AppBarLayout  appbar;
    @Bind(R.id.viewPager) ViewPager     mViewPager;
    @Bind(R.id.tv_like)   TextView      tvLike;
    @Bind(R.id.iv_like)   ImageView     ivLike;
    @Bind(R.id.ll_like)   LinearLayout  llLike;
    @Bind(R.id.ll_report) LinearLayout  llReport;
    @Bind(R.id.ll_share)  LinearLayout  llShare;
    @Bind(R.id.tv_state)  TextView      tvState;
    @Bind(R.id.ll_bottom) LinearLayout  mLlBottom;
    @Bind(R.id.ll_img_content) LinearLayout llImgContent;
    /**
     * mText is the comment input. getCommentText and setCommentText also expose it to a dialog
     * fragment through DialogFragmentDataCallback.
     */
    @Bind(R.id.text)      EditText      mText;
    /**
     * textView is declared as a plain View because it is only clicked, never read. Its click
     * reaches the textView case of onViewClicked.
     */
    @Bind(R.id.textView)  View          textView;
    @Bind(R.id.iv_back)   ImageView     ivBack;
    @Bind(R.id.comment)   SuperTextView comment;
    @Bind(R.id.ll_comment)
    LinearLayout mLlComment;

    /**
     * mBean stays null until a fetch returns code 0 with data. The comment, report and share
     * clicks check for null; showBtnState, apply and the header code only run after it has been
     * set.
     */
    public ActivityDetailBean.DataBean mBean; //详情实体类
    /**
     * headerView is created only when the fetched bean has a non-null banner list.
     */
    private RollHeaderView             headerView;
    /**
     * mIsComment and mCommentRid are written only by getShowComment. They keep their last values
     * until the next event arrives.
     */
    private boolean mIsComment;
    private String  mCommentRid;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_detail;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly and reports the key as not handled. All
        // other keys take the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean onIsExit() {
        return false;
    }

    /**
     * position holds the "position" launch extra, or -1 when it is absent. It is sent back
     * unchanged in the 666 result after a successful apply.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        position=getIntent().getIntExtra("position",-1);

        // Binding must come before the app bar listener below, which dereferences appbar and the
        // other bound views.
        ButterKnife.bind(this);
        // The status bar starts transparent, which matches the expanded branch of the listener.
        StatusBarUtil.setColor(this, UIUtils.getColor(R.color.transparent), 0);
        // Each offset change maps to one of three looks. Expanded shows the type label, the back
        // icon and a round background, with a transparent status bar. Collapsed shows the title
        // and a main_yellow status bar. Any in-between state hides both labels and keeps the bar
        // transparent.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    ivBack.setImageResource(R.drawable.icon_back);
                    tvTitle.setVisibility(View.GONE);
                    tvType.setVisibility(View.VISIBLE);
                    llImgContent.setBackgroundResource(R.drawable.bg_tranparent_circle_nopadding);
                    StatusBarUtil.setColor(ActivityDetailActivity.this, UIUtils.getColor(R.color.transparent), 0);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    ivBack.setImageResource(R.drawable.back2);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvType.setVisibility(View.GONE);
                    llImgContent.setBackgroundColor(UIUtils.getColor(R.color.transparent));
                    StatusBarUtil.setColor(ActivityDetailActivity.this, UIUtils.getColor(R.color.main_yellow), 0);
                } else {
                    //中间状态
                    ivBack.setImageResource(R.drawable.back2);
                    tvTitle.setVisibility(View.GONE);
                    tvType.setVisibility(View.GONE);
                    llImgContent.setBackgroundColor(UIUtils.getColor(R.color.transparent));
                    StatusBarUtil.setColor(ActivityDetailActivity.this, UIUtils.getColor(R.color.transparent), 0);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first load selects tab 0. Registering with EventBus is what lets getShowComment
        // receive reply targets.
        getActivityInfoById(0);
        listener();
        EventBus.getDefault().register(this);
    }

    private void listener() {
        mText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // After every non-empty edit the caret is moved to the end. For example, after
                // setCommentText writes "abc" it sits after "c". An empty field is skipped.
                if (editable.toString().length() > 0) {
                    mText.setSelection(mText.getText().toString().length());
                }
            }
        });

        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 1, the comments tab, shows the comment input bar, hides the bottom action
                // bar and focuses mText. Tabs 0 and 2 restore the action bar. Any other position
                // leaves both bars as they are.
                switch (tab.getPosition()) {
                    case 0:
                        mLlComment.setVisibility(View.GONE);
                        mLlBottom.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mText.requestFocus();
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.refreshComment = 1;
                        mLlComment.setVisibility(View.VISIBLE);
                        mLlBottom.setVisibility(View.GONE);
                        break;
                    case 2:
                        mLlComment.setVisibility(View.GONE);
                        mLlBottom.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 获取约动详情数据
     */
    public void getActivityInfoById(final int tabIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", getIntent().getStringExtra("activityId"));
        // The parameter map is converted to JSON and wrapped by NetWorkUtil before being handed to
        // the request.
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetActivityInfoByIdNet mGetActivityInfoByIdNet = new GetActivityInfoByIdNet();
        // The request runs on a worker thread and all view work goes through runOnUiThread. An
        // exception shows the request_error toast, and the screen keeps its previous state.
        new Thread() {
            @Override
            public void run() {
                try {
                    final ActivityDetailBean data = mGetActivityInfoByIdNet.loadData(json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Outcomes by response: a null response, code 1, or a null data field
                            // leave the screen untouched with no message. Code 0 with data builds
                            // the page. Any other code with data, such as 2, shows the no_data
                            // toast.
                            if (data != null) {
                                if (data.code!=1) {
                                    if (data.data != null) {
                                        if (data.code == 0) {
                                            // The data field is parsed a second time with Gson,
                                            // this time into DataBean, and that parsed bean
                                            // replaces mBean.
                                            mBean = new Gson().fromJson(data.data, ActivityDetailBean.DataBean.class);
                                            tvType.setVisibility(View.VISIBLE);
                                            tvType.setText(mBean.aTypeName);
                                            if (mBean.banner != null) {
                                                initRollHeaderView();
                                            }
                                            showBtnState();
                                            //初始化FragmentAdapter
                                            List<Pair<String, Fragment>> items = new ArrayList<>();
                                            items.add(new Pair<String, Fragment>("详情", new ActivityDetailsFragment()));
                                            items.add(new Pair<String, Fragment>("评论(" + mBean.aCommentCount + ")", new CommentFragment()));
                                            items.add(new Pair<String, Fragment>("申请(" + mBean.aApplyCount + ")", new ApplyListFragment()));
                                            mViewPager.setAdapter(new FxAdapter(getSupportFragmentManager(), items));
                                            mTab.setupWithViewPager(mViewPager);

                                            // The indicator is adjusted inside post so it runs
                                            // after setupWithViewPager has created the tabs and
                                            // they have been laid out.
                                            mTab.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    UIUtils.setIndicator(mTab, 40, 40);
                                                }
                                            });
                                            mViewPager.setCurrentItem(tabIndex);
                                            // An "index" extra of 1 overrides tabIndex and
                                            // opens the comment tab.
                                            if (getIntent().getIntExtra("index", 0) == 1) {
                                                mViewPager.setCurrentItem(1);
                                                mTab.getTabAt(1);
                                            }
                                        } else {
                                            MyToast.error(UIUtils.getString(R.string.no_data));
                                        }
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.error(UIUtils.getString(R.string.request_error));
                        }
                    });
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void showBtnState() {
        // An isLike of 0 shows the unliked icon. Any other value shows the liked icon, changes the
        // label and disables llLike, so a liked item cannot be liked again from this screen.
        if (mBean.isLike == 0) {
            ivLike.setImageResource(R.mipmap.nolike);
        } else {
            ivLike.setImageResource(R.mipmap.yeslike);
            tvLike.setText("已赞");
            llLike.setEnabled(false);
        }

        // The "layoutIndex" extra picks the action button. It is 0 by default, and values outside
        // 0 to 3 leave tvState untouched. Only case 0 checks ownership and apply state from mBean;
        // cases 1 to 3 set a fixed state.
        switch (getIntent().getIntExtra("layoutIndex", 0)) {
            case 0:
                // Ownership is a string comparison. A numeric mBean.uId of 42 becomes "42" and
                // must equal the current user's uId exactly.
                if (GApp.mUserInfo.uId.equals(mBean.uId + "")) {
                    tvState.setText("约玩管理");
                    tvState.setEnabled(true);
                    tvState.setTextColor(UIUtils.getColor(R.color.white));
                    tvState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(UIUtils.getContext(), ActivityManageActivtiy.class)
                                    .putExtra("activityId", mBean.aId));
                        }
                    });
                } else {
                    if (mBean.isApply == 0) {
                        tvState.setEnabled(true);
                        tvState.setTextColor(UIUtils.getColor(R.color.white));
                        tvState.setText("申请约玩");
                        tvState.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Applying goes ahead only when GApp.canNext() allows it.
                                // Otherwise GApp.dialogShow is shown instead.
                                if (GApp.canNext()) {
                                    apply(tvState);
                                } else {
                                    GApp.dialogShow(ActivityDetailActivity.this);
                                }
                            }
                        });
                    } else {
                        tvState.setTextColor(UIUtils.getColor(R.color.btn_false));
                        tvState.setText("已申请");
                        tvState.setEnabled(false);
                    }
                }
                break;
            case 1:
                tvState.setTextColor(UIUtils.getColor(R.color.white));
                tvState.setText("约玩管理");
                tvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(UIUtils.getContext(), ActivityManageActivtiy.class).
                                putExtra("activityId", mBean.aId));
                    }
                });
                break;
            case 2:
                tvState.setTextColor(UIUtils.getColor(R.color.btn_false));
                tvState.setEnabled(false);
                tvState.setText("已申请");
                break;
            case 3:
                tvState.setTextColor(UIUtils.getColor(R.color.btn_false));
                tvState.setEnabled(false);
                tvState.setText("已过期");
                break;
        }
    }

    /**
     * When aTipType is 1, the request waits for the confirmation dialog, which adds the cost.
     * Otherwise it is sent at once without a cost, synchronously on the calling thread. Code 0
     * marks the button as applied and sets result 666; any other code shows the server's msg.
     */
    private void apply(final TextView tvState) {
        if (mBean.aTipType == 1) {
            dialogShow(tvState, new String[]{"对方设置了被奖励,需要预支相应的元."}, "确定", "取消");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("activityId", mBean.aId);
            map.put("userId", GApp.mUserInfo.uId);
            JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
            final AddActivityApplyNet mAddActivityApplyNet = new AddActivityApplyNet();
            try {
                BaseCodeHasDataBean data = mAddActivityApplyNet.loadData(json);
                if (data.code == 0) {
                    MyToast.success("申请成功！");
                    tvState.setText("已申请");
                    tvState.setEnabled(false);
                    tvState.setTextColor(UIUtils.getColor(R.color.text_color));
                    // setResult only records the result. The caller receives 666 with the original
                    // position once this activity finishes.
                    setResult(666, new Intent().putExtra("position", position));
                } else {
                    MyToast.warn(data.msg);
                }
            } catch (Exception e) {
                MyToast.error(UIUtils.getString(R.string.request_error));
                e.printStackTrace();
            }
        }
    }

    /**
     * The negative button has no listener of its own. Only the positive button sends the apply
     * request, which adds "cost" from mBean.aTipCost; the success and failure handling is
     * otherwise the same as in apply().
     */
    private void dialogShow(final TextView tvState, String[] arr, String btnMsg, String btnNext) {
        new MDDialog.Builder(this)
                .setMessages(arr)
                .setTitle("温馨提示")
                .setPrimaryTextColor(UIUtils.getColor(R.color.main_yellow))
                .setNegativeButton(btnNext, null)
                .setPositiveButton(btnMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("activityId", mBean.aId + "");
                        map.put("userId", GApp.mUserInfo.uId);
                        map.put("cost", mBean.aTipCost);
                        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                        final AddActivityApplyNet mAddActivityApplyNet = new AddActivityApplyNet();
                        try {
                            BaseCodeHasDataBean data = mAddActivityApplyNet.loadData(json);
                            if (data.code == 0) {
                                MyToast.success("申请成功！");
                                tvState.setText("已申请");
                                tvState.setEnabled(false);
                                tvState.setTextColor(UIUtils.getColor(R.color.text_color));
                                setResult(666, new Intent().putExtra("position", position));
                            } else {
                                MyToast.warn(data.msg);
                            }
                        } catch (Exception e) {
                            MyToast.error(UIUtils.getString(R.string.request_error));
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }

    private void initRollHeaderView() {
        // A new header view is created on every call. It is attached to llHeader only when at
        // least one banner URL exists.
        headerView = new RollHeaderView(this);
        getRollHeaderViewData();
    }

    private void getRollHeaderViewData() {
        final List<RollHeaderModel> list = new ArrayList<RollHeaderModel>();
        // At most the first three banner URLs are used. Five URLs give three models, and an empty
        // list hides the header without adding it to llHeader.
        int size = mBean.banner.size();
        for (int i = 0; i < size; i++) {
            if (i < 3) {
                RollHeaderModel rollHeaderModel = new RollHeaderModel();
                rollHeaderModel.url = mBean.banner.get(i);
                list.add(rollHeaderModel);
            } else {
                break;
            }
        }
        if (list.size() > 0) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setImgUrlData(list);
            // The header is sized from the first model's width and height. Only url is assigned to
            // the model in this method.
            headerView.setWidthHeight(list.get(0).width, list.get(0).height);
            llHeader.addView(headerView);
            // Clicks on the header are accepted but ignored.
            headerView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
                @Override
                public void HeaderViewClick(int position, BannerItem item) {
                }
            });
        } else {
            headerView.setVisibility(View.GONE);
        }
    }


    /**
     * The handler stores the reply flag and comment id from the event. addActivityComment then
     * attaches replayCommentId to the next comment while mIsComment is true.
     */
    @Subscribe
    public void getShowComment(MessageEvent event) {
        mIsComment = event.mIsComment;
        mCommentRid = event.mCommentRid;
    }

    /**
     * The ViewBinder wires the same six ids to this method through debounced listeners. Liking
     * needs no mBean because it takes the id from the intent extra.
     */
    @OnClick({R.id.comment, R.id.ll_like, R.id.ll_report, R.id.ll_share, R.id.textView, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment:
                if (mBean == null) break;
                // Input is trimmed before the check, so whitespace-only text is rejected. The
                // trimmed text is what gets sent.
                if (TextUtils.isEmpty(mText.getText().toString().trim())) {
                    MyToast.warn("评论内容不能为空!");
                } else {
                        addActivityComment(mText.getText().toString().trim());

                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.ll_like:
                likeActivity(getIntent().getStringExtra("activityId"));
                break;
            case R.id.ll_report:
                if (mBean == null) break;
                dialog();
                break;
            case R.id.ll_share:
                if (mBean == null) break;
                // The share image is the first aPhotoUrl entry, or null when the list is null or
                // empty. The link is SHARE_URL_ROOT followed by the path and mBean.aId.
                String url = null;
                if (mBean.aPhotoUrl != null && mBean.aPhotoUrl.size() != 0) {
                    url = mBean.aPhotoUrl.get(0);
                }
                UIUtils.showShare(this, null, Constants.SHARE_URL_ROOT + "main.Actdetails?activityId=" + mBean.aId, mBean.aDescription, url, mBean.aTypeName);
                break;
            case R.id.textView:
                startCommentDialogFragment();
                break;
        }
    }

    /**
     * The sheet holds a cancel button plus four reasons. Each reason reports type 2 with typeId
     * mBean.aId and userId mBean.uId, the same id checked for ownership. In the order listed, the
     * reasons send reportId 4, 3, 2 and 1.
     */
    private void dialog() {
        PromptButton cancel = new PromptButton("取消", null);
        cancel.setTextColor(Color.parseColor("#0076ff"));
        PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.showAlertSheet("", true, cancel, new PromptButton("其他", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        addReportInfo(mBean.uId, 2, mBean.aId, 4);
                    }
                })
                , new PromptButton("虚假欺骗", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        addReportInfo(mBean.uId, 2, mBean.aId, 3);
                    }
                })
                , new PromptButton("黄色低俗", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        addReportInfo(mBean.uId, 2, mBean.aId, 2);
                    }
                })
                , new PromptButton("广告推销", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        addReportInfo(mBean.uId, 2, mBean.aId, 1);
                    }
                })
        );
    }

    /**
     * Every value is sent as a string. The request runs synchronously on the calling thread. Only
     * code 0 gives feedback; other codes are silent, and an exception shows request_error.
     */
    private void addReportInfo(int uid, int type, String typeId, int reportId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", uid + "");
        map.put("type", type + "");
        map.put("typeId", typeId);
        map.put("reportId", reportId + "");
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final AddReportInfoNet mAddReportInfoNet = new AddReportInfoNet();
        try {
            CodeBean data = mAddReportInfoNet.loadData(json);
            if (data.code == 0) {
                MyToast.success("举报成功!");
            }
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    /**
     * The request runs on a worker thread and the result is applied on the UI thread. Code 0
     * switches to the liked icon and disables llLike, but unlike showBtnState it leaves tvLike's
     * text as it is. An exception is only logged.
     */
    private void likeActivity(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("likeUserId", GApp.mUserInfo.uId);
        map.put("activityId", id);

        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final AddActivityLikeNet mAddActivityLikeNet = new AddActivityLikeNet();

        new Thread() {
            @Override
            public void run() {
                try {
                    final CodeBean data = mAddActivityLikeNet.loadData(json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (data.code == 0) {
                                ivLike.setImageResource(R.mipmap.yeslike);
                                llLike.setEnabled(false);
                                MyToast.success("点赞成功");
                            } else {
                                MyToast.warn("点赞失败");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void addActivityComment(String commentContent) {

        // activityId is sent as text. replayCommentId is added only while a reply target set by
        // getShowComment is active.
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("activityId", mBean.aId + "");
        map.put("commentUserId", GApp.mUserInfo.uId);
        map.put("commentUserName", GApp.mUserInfo.uName);
        map.put("commentContent", commentContent);
        if (mIsComment) {
            map.put("replayCommentId", mCommentRid);
        }

        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final AddActivityCommentNet mAddActivityCommentNet = new AddActivityCommentNet();

        new Thread() {
            @Override
            public void run() {
                try {

                    final AddActivityCommentBean data = mAddActivityCommentNet.loadData(json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On code 0 the input is cleared and a MessageEvent with
                            // refreshComment 1 is posted to EventBus subscribers. Any other code
                            // shows request_error and also clears the input, so the typed text is
                            // lost.
                            if (data.code == 0) {

                                MessageEvent messageEvent = new MessageEvent();
                                messageEvent.refreshComment = 1;
                                mText.setText("");
                                EventBus.getDefault().post(messageEvent);
                            } else {

                                MyToast.error(UIUtils.getString(R.string.request_error));
                                mText.setText("");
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

    /**
     * The raw text is returned without trimming, so the dialog fragment sees exactly what is in
     * mText.
     */
    @Override
    public String getCommentText() {
        return mText.getText().toString();
    }

    @Override
    public void setCommentText(String commentTextTemp){
        // Writing the text fires the watcher in listener(), which moves the caret to the end of
        // non-empty text.
        mText.setText(commentTextTemp);
    }
}
