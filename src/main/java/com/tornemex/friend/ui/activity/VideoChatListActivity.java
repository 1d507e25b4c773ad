/*
 * Shows a paged list of video-chat users. initData sets up the RecyclerView with a
 * VideoChatAdapter and loads the first page, and each load-more request fetches the next page
 * while the server's hasmore flag says there is one. getVideoChatList builds the request JSON on
 * the UI thread, runs GetVideoChatListNet on a new thread and applies the answer back on the UI
 * thread, so mIndex and mHasmore change only there. A failed load-more rolls the page counter
 * back, so the next scroll asks for the same page again.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.VideoChatAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.VideoChatListBean;
import com.tornemex.friend.protocol.GetVideoChatListNet;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list of users who take video chats. A row opens ApplyVideoChatActivity with the row's
 * bean as the "bean" extra.
 */
public class VideoChatListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * The three bound fields are package-private because the generated ViewBinder assigns them
     * directly.
     */
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    private VideoChatAdapter mAdapter;
    /**
     * Last page number asked for in a load-more; it starts at 1 and is raised before each
     * load-more request.
     */
    private int mIndex = 1;
    /**
     * hasmore of the last successful page: 1 allows another load-more, and any other value ends
     * the list. It stays 0 until a page arrives.
     */
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list_page;
    }

    @Override
    protected void initData() {
        tvTitle.setText("视频快聊");
        mRv.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        mAdapter = new VideoChatAdapter(new ArrayList<VideoChatListBean>());
        mAdapter.setOnLoadMoreListener(this, mRv);
        mAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mAdapter);
        getVideoChatList(false);
    }

    private void getVideoChatList(final boolean more) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        // A load-more raises mIndex first, so with mIndex at 1 it asks for page "2"; a first load
        // sends Constants.INDEX and leaves mIndex as it is.
        map.put("pageNumber", more ? ++mIndex + "" : Constants.INDEX);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseCodeHasDataBean data = null;
                try {
                    data = new GetVideoChatListNet().loadData(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final BaseCodeHasDataBean result = data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result (the request threw in the worker thread) or code 1 counts
                        // as failure and shows either the server message or the generic error.
                        if (result == null || result.code == 1) {
                            MyToast.error(result == null ? UIUtils.getString(R.string.request_error) : result.msg);
                            if (more) {
                                // Undoes the increment so a retry asks again for the page that
                                // failed; for example, failing page 3 leaves mIndex at 2.
                                mIndex--;
                                mAdapter.loadMoreFail();
                            }
                            return;
                        }
                        mHasmore = result.hasmore;
                        List<VideoChatListBean> list = JSON.parseArray(result.data, VideoChatListBean.class);
                        if (more) {
                            mAdapter.addData(list);
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.setNewData(list);
                            // Only the first load toggles the empty hint; an empty later page
                            // keeps the rows already shown.
                            tvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onLoadMoreRequested() {
        if (mHasmore == 1) {
            getVideoChatList(true);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(new Intent(this, ApplyVideoChatActivity.class).putExtra("bean", mAdapter.getData().get(position)));
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }
}
