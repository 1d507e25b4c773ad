/*
 * Paged list of notices for the logged-in user, GApp.mUserInfo.uId. initData fetches the first
 * page on a worker thread, then hops to the UI thread to either show the empty text or build
 * NoticeActivityAdapter. The adapter's load-more callback fetches later pages the same way and
 * appends them. Paging state is kept in three fields: the page counter mHasmoreIndex, the server's
 * hasmore flag mHasmore and the adapter mAdapter.
 */
package com.tornemex.friend.ui.activity;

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
import com.tornemex.friend.adapter.NoticeActivityAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.ActivityNoticeBean;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.protocol.GetActivityNoticeNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityNoticeActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Starts at 1 and is pre-incremented before each load-more request, so the second request asks
     * for page 2.
     */
    private int mHasmoreIndex = 1;//当前页码
    /**
     * Copied from each response; the value 1 lets onLoadMoreRequested fetch another page.
     */
    private int mHasmore;//是否还有更多
    private List<ActivityNoticeBean> mBean;
    private NoticeActivityAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initData() {
        getActivityNotice();
        super.initData();
    }

    private void getActivityNotice() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));

        final GetActivityNoticeNet net = new GetActivityNoticeNet();

        // The network call runs off the UI thread, and every view change is posted back through
        // runOnUiThread.
        new Thread(new Runnable() {
            BaseCodeHasDataBean data;

            @Override
            public void run() {
                try {
                    data = net.loadData(json);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (data != null) {
                                // A response counts as successful only when data is non-null and
                                // code is not 1; otherwise the server's msg is toasted.
                                if (data.data != null && data.code != 1) {
                                    mHasmore = data.hasmore;
                                    mBean = JSON.parseArray(data.data, ActivityNoticeBean.class);
                                    if (mBean != null) {
                                        // An empty first page shows tvEmpty and creates no
                                        // adapter, so no load-more listener is ever attached.
                                        if (mBean.size() == 0) {
                                            tvEmpty.setVisibility(View.VISIBLE);
                                        } else {
                                            initAdapter(mBean);
                                        }
                                    }
                                } else {
                                    MyToast.error(data.msg);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception in loading shows the empty text instead of a list.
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


    private void initAdapter(List<ActivityNoticeBean> bean) {
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
        mAdapter = new NoticeActivityAdapter(ActivityNoticeActivity.this, bean, 0);
        // Registering here is what makes the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        tvTitle.setText("约玩通知");

    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        // The page number is sent as a String, while the first request used Constants.INDEX.
        map.put("pageNumber", (++mHasmoreIndex) + "");
        final GetActivityNoticeNet net;
        // Fewer rows than one page means the last page is already shown. With a page size of 10
        // and 7 rows, loading ends without a request.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            try {
                mAdapter.loadMoreEnd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mHasmore == 1) {//有更多
            try {
                net = new GetActivityNoticeNet();
                JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));

                new Thread(new Runnable() {
                    BaseCodeHasDataBean data = null;

                    @Override
                    public void run() {
                        try {
                            // Exceptions are only logged here, so a failed load leaves data null
                            // and takes the failure path below.
                            data = net.loadData(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final BaseCodeHasDataBean finalData = data;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalData == null || finalData.data == null || finalData.code == 1) {
                                    // Rolling the counter back makes the next attempt request the
                                    // same page again.
                                    mHasmoreIndex--;
                                    if (finalData != null) {
                                        MyToast.error(finalData.msg);
                                    }
                                    // loadMoreFail lets the adapter show its failed state, so
                                    // loading can be triggered again.
                                    mAdapter.loadMoreFail();
                                    return;
                                }

                                // A later call checks this refreshed flag to decide whether to
                                // fetch or end.
                                mHasmore = finalData.hasmore;
                                // New rows are appended and hasmore is refreshed for the next
                                // request.
                                mAdapter.addData(JSON.parseArray(finalData.data, ActivityNoticeBean.class));
                                mAdapter.loadMoreComplete();

                            }
                        });
                    }
                }).start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The server reported no further pages, so the adapter stops asking.
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    /**
     * 返回键直接关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back finishes the page and returns false without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

}
