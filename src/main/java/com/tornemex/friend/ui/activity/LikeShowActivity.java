/*
 * Loads, page by page, the users who liked one show and feeds them to LikeAdapter. The first load
 * and pull-to-refresh call getLikeList(false), which resets to page 1 and replaces the list. The
 * adapter's load-more callback calls getLikeList(true) only while the last page reported hasmore
 * 1. Each request runs on a new thread, and its result is applied on the UI thread.
 */
package com.tornemex.friend.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.LikeAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.LikeBean;
import com.tornemex.friend.protocol.GetSLikeListBySIdNet;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Paged list of the users who liked the show named by the "showInfoId" extra (String), the show
 * counterpart of LikeActivtiyActivity. LikeAdapter shows sLikeTime when aLikeTime is empty.
 */
public class LikeShowActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private LikeAdapter mAdapter;
    /**
     * Last page number requested; a refresh starts again from page 1.
     */
    private int mIndex = 1;
    /**
     * Server flag of the last page. Only 1 lets another page be requested.
     */
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_likelist;
    }

    @Override
    protected void initData() {
        mSwipeLayout.setOnRefreshListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        mAdapter = new LikeAdapter(this, new ArrayList<LikeBean>());
        // The adapter gets the RecyclerView so that it can call onLoadMoreRequested as the list
        // nears its end.
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);
        // The first load works like a refresh and replaces the empty list.
        getLikeList(false);
    }

    private void getLikeList(final boolean more) {
        if (!more) {
            mIndex = 1;
        }
        Map<String, Object> map = new HashMap<>();
        // If the extra is missing, showInfoId is sent as null.
        map.put("showInfoId", getIntent().getStringExtra("showInfoId"));
        map.put("pageSize", Constants.PAGE_SIZE);
        // For a next page, mIndex is raised before the request and sent as a String: after page 1,
        // load-more sends "2". A fresh load sends Constants.INDEX instead.
        map.put("pageNumber", more ? ++mIndex + "" : Constants.INDEX);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseCodeHasDataBean data = null;
                try {
                    data = new GetSLikeListBySIdNet().loadData(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final BaseCodeHasDataBean result = data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh spinner stops on every outcome, including results of
                        // load-more requests.
                        mSwipeLayout.setRefreshing(false);
                        // Only a null result or code 1 is a failure; any other code is handled as
                        // success.
                        if (result == null || result.code == 1) {
                            MyToast.error(result == null ? UIUtils.getString(R.string.request_error) : result.msg);
                            if (more) {
                                // Lowering mIndex makes the next attempt ask for the same page: a
                                // failed page 3 leaves mIndex at 2, so the next load-more asks for
                                // 3 again.
                                mIndex--;
                                mAdapter.loadMoreFail();
                            }
                            return;
                        }
                        // hasmore is stored on every success so that onLoadMoreRequested can
                        // decide whether another page exists.
                        mHasmore = result.hasmore;
                        if (more) {
                            // addData appends the page, and loadMoreComplete lets the adapter ask
                            // for the next one.
                            mAdapter.addData(JSON.parseArray(result.data, LikeBean.class));
                            mAdapter.loadMoreComplete();
                        } else {
                            // A refresh replaces the whole list.
                            mAdapter.setNewData(JSON.parseArray(result.data, LikeBean.class));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        getLikeList(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Any hasmore other than 1 ends paging through loadMoreEnd, and no request is made.
        if (mHasmore == 1) {
            getLikeList(true);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }
}
