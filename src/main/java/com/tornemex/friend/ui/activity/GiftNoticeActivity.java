/*
 * Shows a paged list of gift notices for the signed-in user. initData sets the title, prepares the
 * RecyclerView and requests the first page; a non-empty reply builds the adapter, which then calls
 * onLoadMoreRequested as the user scrolls to the end. Each later request asks for the page number
 * held in mIndex, and the hasmore flag kept from the latest reply decides whether another page is
 * fetched. Both requests send the user id, page size and page number through NetWorkUtil's base
 * JSON and GetGiftNoticeNet.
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
import com.tornemex.friend.adapter.GiftNoticeAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.GetGiftNoticeBean;
import com.tornemex.friend.protocol.GetGiftNoticeNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc:打赏通知
 */

public class GiftNoticeActivity extends BaseActivity implements  BaseQuickAdapter.RequestLoadMoreListener{
    @Bind(R.id.tv_title)
    TextView mTitle;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.rv)
    RecyclerView mRv;

    private GiftNoticeAdapter mAdapter;


    /**
     * Page number of the last page appended by load-more; it starts at 1 so the first load-more
     * asks for page 2, and it is rolled back when that request fails.
     */
    private long mIndex=1;
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initData() {
        mTitle.setText("打赏通知");
        initRecyclerView();
        getGiftNotice();
        super.initData();
    }

    private void getGiftNotice() {
        Map<String,Object> map=new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetGiftNoticeNet net=new GetGiftNoticeNet();
        try {
            final BaseCodeHasDataBean data=net.loadData(json);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(data!=null){
                        // A reply is shown only when data is present and code is not 1; in any
                        // other case data.msg appears as an error toast and the list stays
                        // untouched.
                        if(data.data!=null&&data.code!=1){
                            mHasmore=data.hasmore;
                            List<GetGiftNoticeBean> been = JSON.parseArray(data.data, GetGiftNoticeBean.class);
                            if(been!=null){
                                // An empty first page shows the empty-state text and creates no
                                // adapter, so load-more is never wired up.
                                if(been.size()==0){
                                    tvEmpty.setVisibility(View.VISIBLE);
                                }else {
                                    initAdapter(been);
                                }
                            }
                        }else {
                            MyToast.error(data.msg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }

    }

    private void initAdapter(List<GetGiftNoticeBean> been) {
        mAdapter = new GiftNoticeAdapter(GiftNoticeActivity.this,been);
        mAdapter.openLoadAnimation(546);
        // Registering the load-more listener against mRv makes the adapter call
        // onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRv);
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
        // Back is handled by finishing directly and returning false, so the base class's key
        // handling is skipped for it.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMoreRequested() {
        //先判断数据是否加载完毕 获取数据集合判断是否出现滑动加载更多
        if(mAdapter.getData().size()< Integer.parseInt(Constants.PAGE_SIZE)){
            mAdapter.loadMoreEnd();
        }else {
            //如果可加载更多 则进行判断hasmore是否为1 不为1则不加载
            if(mHasmore!=1){
                mAdapter.loadMoreEnd();
            }else {
                //加载下一页数据
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("pageSize", Constants.PAGE_SIZE);
                    map.put("pageNumber", ++mIndex + "");
                    GetGiftNoticeNet net = new GetGiftNoticeNet();
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    BaseCodeHasDataBean baseCodeHasData = net.loadData(json);
                    // hasmore is stored before data is checked so the next scroll sees the latest
                    // flag; a null reply throws here and lands in the catch.
                    mHasmore = baseCodeHasData.hasmore;
                    if(baseCodeHasData.data==null){
                        MyToast.error(UIUtils.getString(R.string.no_data));
                        mAdapter.loadMoreEnd();
                    }else {
                        // Appended items extend the list, and loadMoreComplete lets the adapter
                        // ask again on the next scroll, while loadMoreEnd stops further requests.
                        mAdapter.addData(JSON.parseArray(baseCodeHasData.data, GetGiftNoticeBean.class));
                        mAdapter.loadMoreComplete();
                    }
                } catch (Exception e) {
                    // Undoing the increment makes the next retry request the same page; e.g. a
                    // failed request for page 3 leaves mIndex at 2.
                    mIndex--;
                    mAdapter.loadMoreFail();
                    e.printStackTrace();
                }
            }
        }
    }
}
