/*
 * Shows the like-notice list. The first page is fetched on a background thread, and its result is
 * applied on the UI thread: it either fills a new adapter, shows the empty text, or toasts the
 * server message. Later pages are requested through the adapter's load-more callback, which
 * fetches synchronously inside that callback, appends the rows and tracks the page number. Tapping
 * a row opens the activity detail screen.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.tornemex.friend.adapter.LikeNoticeAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.GetLikeNoticeBean;
import com.tornemex.friend.protocol.GetLikeNoticeNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点赞通知
 */
public class LikeNoticeActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener {
    /**
     * Page number for load-more requests, starting at 1. It is incremented before each request and
     * decremented again if that request throws, so the next attempt asks for the same page.
     */
    private long mIndex = 1;
    /**
     * The first page of notices. onItemClick indexes into this list by row position.
     */
    private List<GetLikeNoticeBean> mBeen;
    private LikeNoticeAdapter mAdapter;
    /**
     * The server's hasmore flag from the latest response; load-more continues only while it is 1.
     */
    private int mHasmore;
    @Bind(R.id.tv_title)
    TextView mTitle;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notice;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    protected void initData() {
        mTitle.setText("点赞通知");
        // The layout manager is set before the request starts, so the list is ready when the
        // adapter arrives.
        initRecyclerView();
        getLikeNotice();
        super.initData();
    }

    /**
     * The first page is sent with Constants.INDEX as its page number, not mIndex.
     */
    private void getLikeNotice() {
        /*
        通知的列表
        userId
         */
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);

        // The request JSON is built on the calling thread and captured as final so the worker
        // thread can read it.
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GetLikeNoticeNet getLikeNoticeNet = new GetLikeNoticeNet();
                try {
                    final BaseCodeHasDataBean baseCodeHasDataBean = getLikeNoticeNet.loadData(json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (baseCodeHasDataBean != null) {
                                // Null data or code 1 counts as failure: the server's msg is
                                // toasted and the list and empty text are left untouched.
                                if (baseCodeHasDataBean.data == null || baseCodeHasDataBean.code == 1) {
                                    MyToast.error(baseCodeHasDataBean.msg);
                                    return;
                                }
                                mHasmore = baseCodeHasDataBean.hasmore;
                                mBeen = JSON.parseArray(baseCodeHasDataBean.data, GetLikeNoticeBean.class);
                                // If parsing yields null, nothing is shown, not even the empty
                                // text.
                                if (mBeen != null) {
                                    if (mBeen.size() == 0) {
                                        tvEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        initAdapter(mBeen);
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    });
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Called only when the first page is non-empty, so mAdapter stays null when the first page is
     * empty or fails.
     */
    private void initAdapter(List<GetLikeNoticeBean> been) {
        mAdapter = new LikeNoticeAdapter(LikeNoticeActivity.this, been);
        mAdapter.openLoadAnimation(546);
        // Registers this activity as the load-more listener for mRv, which is how
        // onLoadMoreRequested gets called.
        mAdapter.setOnLoadMoreListener(this, mRv);
        mAdapter.setOnItemClickListener(this);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly instead of passing the event to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMoreRequested() {
        // A first page shorter than a full page means there are no more pages. For example, with a
        // page size of 10 and 7 rows shown, loading ends without a request.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            mAdapter.loadMoreEnd();
        } else {
            if (mHasmore != 1) {
                mAdapter.loadMoreEnd();
                return;
            }
            try {
                final Map map = new HashMap();
                map.put("userId", GApp.mUserInfo.uId);
                map.put("pageSize", Constants.PAGE_SIZE);
                // The pre-increment means the first load-more asks for page 2.
                map.put("pageNumber", "" + ++mIndex);
                final GetLikeNoticeNet getLikeNoticeNet = new GetLikeNoticeNet();
                JSONObject json = new JSONObject(map);
                json = NetWorkUtil.getInstance().getBaseJson(json);
                BaseCodeHasDataBean baseCodeHasDataBean = getLikeNoticeNet.loadData(json);
                // hasmore is stored before the data check, so a response with null data still
                // updates it.
                mHasmore = baseCodeHasDataBean.hasmore;
                if (baseCodeHasDataBean.data == null) {
                    MyToast.error(UIUtils.getString(R.string.no_data));
                    mAdapter.loadMoreEnd();
                    return;
                }
                mAdapter.addData(JSON.parseArray(baseCodeHasDataBean.data, GetLikeNoticeBean.class));
                mAdapter.loadMoreComplete();
            } catch (Exception e) {
                e.printStackTrace();
                // The page number is rolled back so that a retry after loadMoreFail repeats the
                // same page.
                mIndex--;
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The activity id comes from mBeen at the tapped position and is passed as the
        // "activityId" extra.
        startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class)
                .putExtra("activityId", mBeen.get(position).aId));
    }
}
