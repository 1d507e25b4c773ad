/*
 * Shows the current user's incoming private chat requests as a paged list. initData sets up the
 * RecyclerView and then fetches the first page with Constants.INDEX as the page number. Only a
 * successful reply builds the adapter, which registers this activity as its load-more listener.
 * Later pages are requested in onLoadMoreRequested. It stops when the loaded rows are fewer than
 * one page or when the server's hasmore flag is not 1. Every request blocks until the reply
 * arrives.
 */
package com.tornemex.friend.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.PrivateChatAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.GetChatRequestLisBean;
import com.tornemex.friend.protocol.GetChatRequestListNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyPrivateChatActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv)
    RecyclerView mRv;
    private PrivateChatAdapter mAdapter;
    /**
     * The page number used by the latest load-more. It is pre-incremented before each request, so
     * the first load-more asks for page 2. It is rolled back when that request fails.
     */
    private int mHasmoreIndex = 1;
    /**
     * The server's paging flag from the latest reply. Only 1 allows another page to be requested.
     */
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_applyprivatechat;
    }

    @Override
    protected void initData() {
        initRecyclerView();
        getChatRequestList();
    }

    private void getChatRequestList() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("userId", "" + GApp.mUserInfo.uId);
        mMap.put("pageSize", Constants.PAGE_SIZE);
        mMap.put("pageNumber", Constants.INDEX);

        JSONObject itemObj = new JSONObject(mMap);
        JSONObject item = NetWorkUtil.getInstance().getBaseJson(itemObj);
        GetChatRequestListNet req = new GetChatRequestListNet();
        try {

            BaseCodeHasDataBean base = req.loadData(item);
            // The flag is saved before parsing, so a later load-more uses it even if building the
            // list below fails.
            mHasmore = base.hasmore;
            List<GetChatRequestLisBean> chatrequestlisbean = JSON.parseArray(base.data, GetChatRequestLisBean.class);
            // The adapter exists only after a successful first load. If that load throws, mAdapter
            // stays null and the list stays empty.
            initAdapter(chatrequestlisbean);
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    private void initAdapter(List<GetChatRequestLisBean> chatrequestlisbean) {
        mAdapter = new PrivateChatAdapter(this, chatrequestlisbean);
        mAdapter.isFirstOnly(true);
        // Ties load-more callbacks to mRv, so scrolling to the end calls onLoadMoreRequested.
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
        tvTitle.setText("私聊请求");

    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer rows than one page means the first page was short. For example, with a page size
        // of "10" and 7 rows, there is nothing more to fetch. After later pages are appended the
        // total is never below a page size, so the hasmore check decides.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            mAdapter.loadMoreEnd();
            return;
        }
        if (mHasmore != 1) {
            mAdapter.loadMoreEnd();
            return;
        }
        try {
            Map<String, Object> mMap = new HashMap<>();
            mMap.put("userId", "" + GApp.mUserInfo.uId);
            mMap.put("pageSize", Constants.PAGE_SIZE);
            // Sends the page number as a string, as it does for userId.
            mMap.put("pageNumber", "" + (++mHasmoreIndex));
            GetChatRequestListNet service = new GetChatRequestListNet();
            JSONObject itemObj = new JSONObject(mMap);
            JSONObject item = NetWorkUtil.getInstance().getBaseJson(itemObj);
            BaseCodeHasDataBean baseCodeHasDataBean = service.loadData(item);
            mHasmore = baseCodeHasDataBean.hasmore;
            // A reply without data ends paging and shows a no-data toast. The hasmore value read
            // just above has already been stored.
            if (baseCodeHasDataBean.data == null) {
                MyToast.error(UIUtils.getString(R.string.no_data));
                mAdapter.loadMoreEnd();
            } else {
                List<GetChatRequestLisBean> list = JSON.parseArray(baseCodeHasDataBean.data, GetChatRequestLisBean.class);
                mAdapter.addData(list);
                mAdapter.loadMoreComplete();
            }

        } catch (Exception e) {
            // Undoes the pre-increment, so a retried load-more asks for the same page again.
            mHasmoreIndex--;
            mAdapter.loadMoreFail();
            e.printStackTrace();
        }
    }
}
