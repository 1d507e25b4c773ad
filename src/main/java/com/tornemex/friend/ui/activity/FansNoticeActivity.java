/*
 * Shows a paged list of new-fan notices for the current user, and opens an activity detail screen
 * when an entry is tapped. initData sets the title, prepares the RecyclerView, then fetches the
 * first page and builds the adapter from it. Later pages come through onLoadMoreRequested, which
 * the adapter calls when the list reaches its end. Paging depends on two fields shared by both
 * requests: mHasmore from the last response, and mIndex as the last page number asked for. Each
 * request wraps the user id and paging values in NetWorkUtil's base JSON and takes the parsed
 * response straight from loadData.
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
 * 显示新增粉丝通知
 */
public class FansNoticeActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.tv_back)
    TextView mTvBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.rv)
    RecyclerView mRv;
    private LikeNoticeAdapter mAdapter;
    /**
     * Holds only the first page's items, and the item click handler indexes into this list.
     */
    private List<GetLikeNoticeBean> mBeen;
    /**
     * Set from the hasmore flag of each response; only the value 1 lets another page be requested.
     */
    private int mHasmore;
    /**
     * The last page number requested. It is raised before each load-more request, so the first one
     * asks for page 2, and it is stepped back when that request fails.
     */
    private long mIndex=1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notice;
    }



    @Override
    protected void initData() {
        mTitle.setText("新增粉丝");
        // The layout manager must be set before getLikeNotice attaches the adapter to mRv.
        initRecyclerView();
        // 网络请求数据设置给rv
        getLikeNotice();
        super.initData();
    }

    /*
    获取通知列表第一页
     */
    private void getLikeNotice() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        JSONObject json = new JSONObject(map);
        JSONObject baseJson = NetWorkUtil.getInstance().getBaseJson(json);
        GetLikeNoticeNet net = new GetLikeNoticeNet();
        BaseCodeHasDataBean bean = null;
        // Any failure in the request or in parsing reaches the catch, which only shows a toast, so
        // no adapter is set and the list stays empty.
        try {
            bean = net.loadData(baseJson);
            mHasmore = bean.hasmore;
            mBeen = JSON.parseArray(bean.data, GetLikeNoticeBean.class);
            initAdapter(mBeen);
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    private void initAdapter(List<GetLikeNoticeBean> been) {
        mAdapter = new LikeNoticeAdapter(this,been);
        mAdapter.openLoadAnimation(546);
        // Passing mRv lets the adapter trigger onLoadMoreRequested for this list.
        mAdapter.setOnLoadMoreListener(this,mRv);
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

    @OnClick(R.id.tv_back)
    public void onClick() {
       finish();
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // Back finishes the screen here and returns false, so super.onKeyDown is not called
            // for that key.
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMoreRequested() {
        // 1.检查item数量date >= PAGE_SIZE
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            mAdapter.loadMoreEnd();// 小于PAGE_SIZE条，
            return;
        }
        // 2.hasmore==1？ 还有更多
        if (1 != mHasmore) {
            mAdapter.loadMoreEnd();
            return;
        }
        // 3.真正的网络请求数据
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", GApp.mUserInfo.uId);
            map.put("pageSize", Constants.PAGE_SIZE);
            // The pre-increment sets mIndex to the new page number before it is turned into a
            // string.
            map.put("pageNumber",""+ ++mIndex);
            GetLikeNoticeNet net = new GetLikeNoticeNet();

            JSONObject json = new JSONObject(map);
            JSONObject baseJson = NetWorkUtil.getInstance().getBaseJson(json);

            BaseCodeHasDataBean bean = net.loadData(baseJson);
            mHasmore = bean.hasmore;

            List<GetLikeNoticeBean> been = null;
            // A null data field counts as an empty page: a toast shows, but loading is marked
            // complete rather than ended, so further scrolling can ask again.
            if (bean.data != null) {
                been = JSON.parseArray(bean.data, GetLikeNoticeBean.class);
                mAdapter.addData(been);
                mAdapter.loadMoreComplete();
            } else {
                MyToast.error(UIUtils.getString(R.string.no_data));
                mAdapter.loadMoreComplete();
            }
        } catch (Exception e) {
            // Undoes the increment, so a retry after loadMoreFail asks for the same page again.
            mIndex--;
            mAdapter.loadMoreFail();
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }
    /**
     * The tapped position indexes mBeen, and that item's aId goes to ActivityDetailActivity as the
     * activityId extra.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        /*
        根据position获取bean.aId
         */
        startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class)
                .putExtra("activityId", mBeen.get(position).aId));
    }
}
