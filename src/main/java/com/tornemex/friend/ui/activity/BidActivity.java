/*
 * Shows the logged-in user's bidding list in a pull-to-refresh RecyclerView that loads further
 * pages on demand. On a first visit a two-page guide overlays the list. Paging through the guide
 * stores a preference, so later visits show a loading dialog instead. getBidList loads the first
 * page and builds the adapter, onRefresh reloads that page, and onLoadMoreRequested appends pages,
 * tracked by mHasmoreIndex and mHasmore. Each request runs loadData on a new thread, and its
 * results are written to the fields inside runOnUiThread callbacks.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.BidAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.BidListBean;
import com.tornemex.friend.protocol.GetBiddingListNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.PreferenceUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.DefinedScrollView;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * The swipe layout calls onRefresh. The adapter calls onLoadMoreRequested once initAdapter has
 * registered this activity with it.
 */
public class BidActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.definedview)
    DefinedScrollView definedview;

    /**
     * Server flag copied from every successful response. The check in onLoadMoreRequested treats 1
     * as "more pages exist".
     */
    private int mHasmore;
    private int mHasmoreIndex = 1;// 加载更多索引
    /**
     * Holds the list from the last first-page load or refresh. Item clicks index into it by
     * adapter position.
     */
    private List<BidListBean> mBean;
    private BidAdapter mAdapter;
    /**
     * Stays null unless the guide was already seen, so each use is null-checked.
     */
    private PromptDialog mPromptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Constants.KEY_BID_GUIDE becomes true once the guide has been paged. Only then is the loading dialog
        // created, so mPromptDialog stays null on the first visit and every later use checks for
        // null.
        boolean bid_guide = PreferenceUtil.getBoolean(this, Constants.KEY_BID_GUIDE, false);
        if (bid_guide){
            //初始化dialog
            if (mPromptDialog == null){
                mPromptDialog = new PromptDialog(this);
            }
            mPromptDialog.showLoading("加载中...");
            //引导页不显示
            definedview.setVisibility(View.GONE);
        }else {
            //引导页
            definedview.setVisibility(View.VISIBLE);
            setupScrollView();
        }


        // initView runs before the first request so the refresh listener and layout manager exist
        // before an adapter is attached.
        initView();
        getBidList();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_bid;
    }

    //引导页
    private void setupScrollView() {
        // Two guide pages: index 0 inflates the guide layout and index 1 the place layout.
        int num = 2;//页数
        for (int i = 0; i < num; i++) {
            // Each page's view fills its parent and is wrapped in its own LinearLayout before
            // being added to the scroll view.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            LayoutInflater inflater = LayoutInflater.from(this);
            if (i == 0) {
                View addview = inflater.inflate(R.layout.activity_bid_guide,null);
                LinearLayout  mLinearLayout = new LinearLayout(this);
                mLinearLayout.addView(addview, param);
                definedview.addView(mLinearLayout);
            } else {
                View addview = inflater.inflate(R.layout.activity_bid_place,null);
                LinearLayout  mLinearLayout = new LinearLayout(this);
                mLinearLayout.addView(addview, param);
                definedview.addView(mLinearLayout);
            }
        }
        // The listener ignores the page number. The first page callback hides the guide and stores
        // the flag, so the next onCreate takes the loading-dialog branch.
        definedview.setPageListener(new DefinedScrollView.PageListener() {
            @Override
            public void page(int page) {
                definedview.setVisibility(View.GONE);
                PreferenceUtil.putBoolean(BidActivity.this, Constants.KEY_BID_GUIDE, true);
            }
        });
    }

    private void initView() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setHasFixedSize(true);
        // The layout manager is built with the application context from UIUtils rather than the
        // activity.
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }
    /**
     * Requests the first page (pageNumber Constants.INDEX, Constants.PAGE_SIZE items) for
     * GApp.mUserInfo.uId and decides between the empty view and the list.
     */
    private void getBidList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetBiddingListNet net=new GetBiddingListNet();
        try {
            // loadData blocks, so it runs here. Exceptions it throws are only printed, and none of
            // the UI branches below run for them.
            new Thread( new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data=net.loadData(json);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // There are three outcomes. A null response shows an error on the
                                // dialog if one exists. Non-null data with a code other than 1 is
                                // success. Anything else toasts the server msg and dismisses the
                                // dialog.
                                if (data == null) {
                                    if (mPromptDialog != null){
                                        mPromptDialog.showError("请求失败");
                                    }
                                } else if (data.data != null && data.code != 1) {
                                    mHasmore = data.hasmore;
                                    mBean = JSON.parseArray(data.data, BidListBean.class);
                                    if (mSwipeLayout != null) {
                                        mSwipeLayout.setEnabled(true);
                                    }
                                    if (mPromptDialog != null){
                                        mPromptDialog.showSuccess("加载完成");
                                    }
                                    // A missing or empty list shows tvEmpty and hides the
                                    // RecyclerView. In that case no adapter is built, so mAdapter
                                    // can stay null, and onRefresh handles that case.
                                    if (mBean == null || mBean.size() == 0) {
                                        tvEmpty.setVisibility(View.VISIBLE);
                                        mRv.setVisibility(View.GONE);
                                    } else {
                                        tvEmpty.setVisibility(View.GONE);
                                        mRv.setVisibility(View.VISIBLE);
                                        initAdapter();
                                    }
                                } else {
                                    MyToast.warn(data.msg);
                                    if (mPromptDialog != null){
                                        mPromptDialog.dismiss();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            MyToast.error("网络错误");
            e.printStackTrace();
        }
    }
    /**
     * Creates a fresh adapter over mBean on each call and registers load-more against mRv.
     */
    private void initAdapter() {
        mAdapter = new BidAdapter(mBean);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens BidDetailActivity with the clicked item's aId and a type extra of "0".
                startActivity(new Intent(BidActivity.this,BidDetailActivity.class).putExtra("aId",mBean.get(position).getAId()).putExtra("type","0"));// 竞标
            }
        });
        mAdapter.setOnLoadMoreListener(this, mRv);
        if (mRv != null) {
            mRv.setAdapter(mAdapter);
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while refreshing, so a page request cannot interleave with the
        // reload of page one.
        // Without a list yet, the refresh is the first load again.
        if (mAdapter == null) {
            mSwipeLayout.setRefreshing(false);
            getBidList();
            return;
        }
        mAdapter.setEnableLoadMore(false);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetBiddingListNet net=new GetBiddingListNet();
        try {
            new Thread( new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data=net.loadData(json);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data == null) {
                                    // On a null response the spinner is stopped and an error toast
                                    // is shown.
                                    mSwipeLayout.setRefreshing(false);
                                    MyToast.error("请求失败!");
                                } else {
                                    // Replaces the shown data and resets the page index to 1, so
                                    // the next load-more pre-increments it to page 2. Load-more is
                                    // re-enabled only here, after a successful reload.
                                    mBean = JSON.parseArray(data.data, BidListBean.class);
                                    mAdapter.setNewData(mBean);
                                    mHasmoreIndex = 1;
                                    mHasmore = data.hasmore;
                                    mAdapter.setEnableLoadMore(true);
                                    mSwipeLayout.setRefreshing(false);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            mSwipeLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }
    @Override
    public void onLoadMoreRequested() {
        // Raw Map; the page number is sent as a string.
        final Map map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        // The index is incremented before any check. For example, after a first load or refresh it
        // goes from 1 to 2 and page 2 is requested.
        map.put("pageNumber", (++mHasmoreIndex) + "");
        // Fewer items than PAGE_SIZE (a String, parsed to int) means the first page was not full,
        // so load-more ends at once. For example, with a page size of 10 and 7 items, no request
        // is sent.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            try {
                mAdapter.loadMoreEnd();// 压根不会去加载
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mHasmore != 1) {// 判断是否有更多, 0为没有, 1为有
                mAdapter.loadMoreEnd();
            } else {
                try {
                    final GetBiddingListNet net=new GetBiddingListNet();
                    final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final BaseCodeHasDataBean finalData =net.loadData(json);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (finalData != null) {
                                            // Refreshed from every page so the next call stops
                                            // when the server reports no more.
                                            mHasmore = finalData.hasmore;// 更新mHasmore
                                            // 加载下一页
                                            List<BidListBean>  bids = JSON.parseArray(finalData.data, BidListBean.class);
                                            if (null != bids) {
                                                mAdapter.addData(bids);
                                            }
                                            mAdapter.loadMoreComplete();
                                        } else {
                                            // Rolls the index back so a retry asks for the same
                                            // page. For example, if page 3 fails the index returns
                                            // to 2, and the next request increments it to 3 again.
                                            mHasmoreIndex--;
                                            mAdapter.loadMoreFail();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The exception path performs the same rollback and failure
                                // signal, but on the UI thread, because the adapter is touched
                                // there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mHasmoreIndex--;
                                        mAdapter.loadMoreFail();
                                    }
                                });
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the center_out exit animation and returns false; other keys go to the
        // superclass.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.center_out);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
