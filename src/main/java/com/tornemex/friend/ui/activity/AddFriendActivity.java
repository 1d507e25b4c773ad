/*
 * Search screen for finding users to add as friends, with share buttons alongside. Typing two or
 * more characters in mSearch, or tapping the search icon with non-empty text, calls searchUser.
 * searchUser requests the first page and installs a fresh AddFriendAdapter with the results.
 * Reaching the end of the list then triggers onLoadMoreRequested, which fetches further pages on a
 * background thread and appends them. mHasmoreIndex and mHasmore are shared between these two
 * paths, and searchUser resets the paging state for each new query.
 */
package com.tornemex.friend.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.AddFriendAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.SearchUserBean;
import com.tornemex.friend.protocol.SearchUserNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFriendActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.search)
    EditText mSearch;

    private AddFriendAdapter mAdapter;
    /**
     * Page number of the most recently requested page. searchUser resets it to 1 and each
     * load-more pre-increments it, so the first load-more asks for page "2".
     */
    private int mHasmoreIndex = 1;
    /**
     * Copied from each response's hasmore. Only the value 1 lets onLoadMoreRequested fetch another
     * page.
     */
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_addfriend;
    }

    @Override
    protected void initData() {
        // The RecyclerView gets its layout manager first, then the base-class initialisation runs,
        // and the text listener is attached last.
        initRecyclerView();
        super.initData();
        listener();
    }

    private void listener() {
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // The search is posted to this thread's looper, so it runs on a later pass of the
                // looper rather than inside the watcher callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Only two or more characters trigger a search: typing "a" does nothing,
                        // while "ab" searches.
                        if (editable.length() > 1) {
                            searchUser();
                            if (mAdapter != null) {
                                // If the request succeeded, mAdapter is the adapter searchUser
                                // just installed. If it failed, mAdapter is the previous adapter
                                // or still null.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
    }

    private void initRecyclerView() {
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before the next line, which writes to the bound tvTitle field.
        ButterKnife.bind(this);
        tvTitle.setText("添加好友");
    }

    @OnClick({R.id.search, R.id.back, R.id.cancel, R.id.iv_search, R.id.tv01, R.id.tv02, R.id.tv03})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_search:
                // An empty query is ignored. A non-empty one searches even when it is a single
                // character, unlike the text watcher.
                if (!TextUtils.isEmpty(mSearch.getText().toString())) {
                    searchUser();
                }
                break;
            case R.id.cancel:
                // Clearing the text fires the text watcher, but with length 0 it starts no search.
                mSearch.setText("");
                break;
            case R.id.tv01:
                UIUtils.showShare(this, Wechat.NAME, null, null, null, null);
                break;
            case R.id.tv03:
                UIUtils.showShare(this, QQ.NAME, null, null, null, null);
                break;

        }
    }

    /**
     * Calls loadData directly and uses its result, so the request runs on whichever thread calls
     * this method. The page number sent is Constants.INDEX, not mHasmoreIndex.
     */
    private void searchUser() {
        Map<String, Object> map = new HashMap<>();
        map.put("searchContent", mSearch.getText().toString());
        map.put("pageSize", Constants.PAGE_SIZE); // 每页条目个数
        map.put("pageNumber", Constants.INDEX);  // 页码

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        SearchUserNet net = new SearchUserNet();
        try {
            BaseCodeHasDataBean data = net.loadData(json);
            // The paging state is reset here so that load-more starts over for the new query.
            mHasmore = data.hasmore;
            mHasmoreIndex = 1;
            List<SearchUserBean> been = JSON.parseArray(data.data, SearchUserBean.class);
            initAdapter(been);
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    private void initAdapter(List<SearchUserBean> been) {
        // Each search builds a new adapter instead of appending, so earlier results are replaced.
        mAdapter = new AddFriendAdapter(this, been);
        mAdapter.setOnLoadMoreListener(this, mRv);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, Object> map = new HashMap<>();
        map.put("searchContent", mSearch.getText().toString());
        map.put("pageSize", Constants.PAGE_SIZE); // 每页条目个数
        map.put("pageNumber", "" + ++mHasmoreIndex);  // 页码
        // PAGE_SIZE is held as a string, so it is parsed for the comparison.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            try {
                mAdapter.loadMoreEnd();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (mHasmore != 1) {
                mAdapter.loadMoreEnd();
            } else {
                try {
                    final SearchUserNet net = new SearchUserNet();
                    final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The request runs off the main thread, and every adapter and
                                // field update is posted back with runOnUiThread.
                                final BaseCodeHasDataBean data = net.loadData(json);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null result or code 1 counts as failure. The page
                                        // index steps back so a retry asks for the same page: a
                                        // failed page 3 leaves mHasmoreIndex at 2, and the next
                                        // call pre-increments it back to 3.
                                        if (data == null || data.code == 1) {
                                            showToast(data == null ? UIUtils.getString(R.string.request_error) : data.msg);
                                            mHasmoreIndex--;
                                            mAdapter.loadMoreFail();
                                        } else {
                                            // This page's hasmore decides whether the next scroll
                                            // to the end fetches again.
                                            mHasmore = data.hasmore;
                                            mAdapter.addData(JSON.parseArray(data.data, SearchUserBean.class));
                                            mAdapter.loadMoreComplete();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same rollback as a failed response, here for exceptions
                                        // thrown by loadData.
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
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen directly and returns false without calling
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
