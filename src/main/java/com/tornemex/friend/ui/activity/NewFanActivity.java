/*
 * Shows the current user's new fans as a paged list. initData sets the title, configures the
 * RecyclerView and fetches the first page on a background thread. The result is posted back to the
 * UI thread: an empty page shows the empty-state text, and any other page builds the adapter and
 * registers this activity as its load-more listener. Later pages come through onLoadMoreRequested,
 * which reads mHasmore from the latest response and advances the mIndex page counter. The back
 * button and the back key both finish the activity.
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
import com.tornemex.friend.adapter.AddFriendAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.SearchUserBean;
import com.tornemex.friend.protocol.GetNewFanNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFanActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.tv_title)
    TextView mTitle;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Number of the last page requested through load-more. It is pre-incremented before each
     * further request and decremented again if that request throws, so a failed page is retried
     * with the same number.
     */
    private long mIndex = 1;
    private AddFriendAdapter mAdapter;
    /**
     * The server's hasmore value from the most recent response. onLoadMoreRequested only requests
     * another page when it equals 1.
     */
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initData() {
        mTitle.setText("新增粉丝");
        initRecyclerView();
        //请求网络获取数据
        getNewFan();
        super.initData();
    }

    private void getNewFan() {

        Map<String, Object> map = new HashMap<>();
        // GApp.mUserInfo must already be set, because its uId selects whose fans are requested.
        // The first page is requested with Constants.INDEX, not with mIndex.
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);

        JSONObject obj = new JSONObject(map);
        final JSONObject jsonObject = NetWorkUtil.getInstance().getBaseJson(obj);

        final GetNewFanNet net = new GetNewFanNet();
        try {


            // The blocking loadData call runs on a new thread. Every view change that follows is
            // posted back with runOnUiThread, because views may only be touched on the main
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(jsonObject);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data != null) {
                                    // A response is used only when it has data and its code is not
                                    // 1. Otherwise its msg is shown as an error toast. A null
                                    // response changes nothing on screen.
                                    if (data.data != null && data.code != 1) {
                                        mHasmore = data.hasmore;
                                        List<SearchUserBean> been = JSON.parseArray(data.data, SearchUserBean.class);
                                        // A null parse result leaves the screen as it was. An
                                        // empty list shows the empty-state text and creates no
                                        // adapter, so load-more is never wired up.
                                        if (been != null) {
                                            if (been.size() == 0) {
                                                tvEmpty.setVisibility(View.VISIBLE);
                                            } else {
                                                initAdapter(been);
                                            }
                                        }
                                    } else {
                                        MyToast.error(data.msg);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        // An exception from the request or the parse shows the empty-state text,
                        // so the screen is not left blank.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the adapter from the first page and registers load-more on mRv. mAdapter stays null
     * until a non-empty first page arrives.
     */
    private void initAdapter(List<SearchUserBean> been) {

        mAdapter = new AddFriendAdapter(this, been);
        mAdapter.setOnLoadMoreListener(this, mRv);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);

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

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @OnClick(R.id.back)
    public void onClick() {

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // The back key finishes the activity and returns false, so the event is reported as not
        // handled. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onLoadMoreRequested() {

        // A list shorter than PAGE_SIZE means there is no further page, so loading ends without a
        // request. For example, if PAGE_SIZE is "10" and 7 items are loaded, loadMoreEnd is
        // called.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {

            mAdapter.loadMoreEnd();

        } else {
            if (mHasmore != 1) {
                mAdapter.loadMoreEnd();
            } else {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("pageSize", Constants.PAGE_SIZE);
                    // The pre-increment means the first load-more after page 1 asks for page 2,
                    // then page 3, and so on. The page number is sent as a string.
                    map.put("pageNumber", "" + ++mIndex);
                    GetNewFanNet net = new GetNewFanNet();
                    JSONObject jsonObject = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    // This request runs synchronously inside the load-more callback, and its
                    // result is applied straight to the adapter.
                    BaseCodeHasDataBean baseCodeHasData = net.loadData(jsonObject);
                    mHasmore = baseCodeHasData.hasmore;
                    // When a response has no data, a no-data toast is shown and loading ends.
                    // mIndex keeps its incremented value.
                    if (baseCodeHasData.data == null) {
                        MyToast.error(UIUtils.getString(R.string.no_data));
                        mAdapter.loadMoreEnd();
                        return;
                    }
                    List<SearchUserBean> fans = JSON.parseArray(baseCodeHasData.data,SearchUserBean.class);

                    mAdapter.addData(fans);
                    mAdapter.loadMoreComplete();
                } catch (Exception e) {
                    // Any exception, including one from a null response on the hasmore read, rolls
                    // the page counter back and puts the adapter into its failed state so the page
                    // can be retried.
                    mIndex--;
                    mAdapter.loadMoreFail();
                    e.printStackTrace();
                }
            }

        }

    }
}
