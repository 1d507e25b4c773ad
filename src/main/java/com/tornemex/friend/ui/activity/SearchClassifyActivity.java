/*
 * Lets the user type a keyword and search activity listings by nickname, activity type name or
 * address, chosen by which row they tap. onViewClicked reads the trimmed keyword, and getMap
 * builds the first-page request while recording the field and resetting the page counter. doSearch
 * runs the request on a background thread and posts the result to the UI thread, where initAdapter
 * puts a fresh adapter on the list. onLoadMoreRequested then reuses key, field, mHasmore and
 * mHasmoreIndex to fetch later pages into that adapter, so a search must have run before paging
 * starts.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.ClassifyRightAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.ActivityBean;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.protocol.GetActivityListByPageNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.SoftKeyboardUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchClassifyActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.et_search)
    AutoCompleteTextView etSearch;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * First page parsed in doSearch; initAdapter hands it to the adapter and the item click reads
     * positions from it.
     */
    private List<ActivityBean> datas;

    /**
     * Trimmed keyword of the last search; onLoadMoreRequested sends it again under field.
     */
    private String key;
    /** The name the keyword went out under: nickName, aTypeName or address. */
    private String field;
    /**
     * Number of the last page requested: getMap resets it to 1, each load-more pre-increments it,
     * and a failed load steps it back.
     */
    private int mHasmoreIndex = 1;
    /**
     * hasmore flag from the last response; load-more sends a request only when it equals 1.
     */
    private int mHasmore;
    private ClassifyRightAdapter adapter;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_searchclassify;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    /**
     * The back key finishes the activity and returns false instead of passing the event to the
     * base class; other keys go through the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Focus and the soft keyboard are requested 200 ms later through the field's message queue
        // rather than directly in onCreate.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearch.setFocusable(true);
                etSearch.requestFocus();
                SoftKeyboardUtil.showSoftKeyboard(SearchClassifyActivity.this);
            }
        },200);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Clearing the field hides both the result list and the empty view; neither shows
            // again until a search finishes.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    llEmpty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({R.id.ll_cancel, R.id.ll_nickname, R.id.ll_project, R.id.ll_location})
    public void onViewClicked(View view) {
        // The three search rows share one flow: read and trim the text, warn and stop if it is
        // empty, hide the keyboard, then search on that row's field name. key is assigned before
        // getMap because getMap copies it into the request.
        switch (view.getId()) {
            case R.id.ll_cancel:
                finish();
                break;
            case R.id.ll_nickname:
                key = etSearch.getText().toString().trim();
               if(TextUtils.isEmpty(key)){
                   MyToast.warn("请输入关键字！");
                   return;
               }
                SoftKeyboardUtil.hideSoftKeyboard(this);
                doSearch(getMap("nickName"));


                break;
            case R.id.ll_project:
                key = etSearch.getText().toString().trim();
                if(TextUtils.isEmpty(key)){
                    MyToast.warn("请输入关键字！");
                    return;
                }
                SoftKeyboardUtil.hideSoftKeyboard(this);

                doSearch(getMap("aTypeName"));

                break;
            case R.id.ll_location:
                key = etSearch.getText().toString().trim();
                if(TextUtils.isEmpty(key)){
                    MyToast.warn("请输入关键字！");
                    return;
                }
                SoftKeyboardUtil.hideSoftKeyboard(this);

                doSearch(getMap("address"));

                break;
        }
    }

    /**
     * Besides building the first-page request, records the field for later pages and resets the
     * page counter to 1; tapping the location row with the keyword park sends address=park with
     * pageNumber Constants.INDEX and the page size.
     */
    @NonNull
    private Map getMap(String s) {
        Map map = new HashMap();
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("userId", GApp.selfBean.uId + "");
        map.put("pageNumber", Constants.INDEX);
        map.put(s,key);
        field = s;
        mHasmoreIndex = 1;
        return map;
    }


    /**
     * The JSON is built on the calling thread, the blocking loadData runs on a new thread, and
     * every outcome, including an exception, is handled back on the UI thread through
     * runOnUiThread.
     */
    private void doSearch(Map map) {
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetActivityListByPageNet net = new GetActivityListByPageNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Checks run in order: no response, then a missing payload or code
                                // 1 (which shows the server message), then an empty parsed list
                                // (which swaps the list for the empty view).
                                if (data == null) {
                                    MyToast.warn("暂无数据");
                                    return;
                                }
                                if(data.data  == null || data.code == 1){
                                    MyToast.warn(data.msg);
                                    return;
                                }
                                mHasmore = data.hasmore;
                                datas = JSON.parseArray(data.data, ActivityBean.class);
                                // Skips the view updates when either bound view field is null.
                                if (recyclerView == null || llEmpty == null) {
                                    return;
                                }
                                if (datas == null || datas.size() == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                    llEmpty.setVisibility(View.VISIBLE);
                                    return;
                                }
                                // Each successful search builds a new adapter, replacing earlier
                                // results and their paging state.
                                initAdapter();
                                llEmpty.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.error("网络错误");
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            MyToast.error("网络错误");
            e.printStackTrace();
        }

    }

    /**
     * The adapter gets this activity as its load-more listener, so reaching the end of the list
     * calls onLoadMoreRequested.
     */
    private void initAdapter() {
        adapter = new ClassifyRightAdapter(datas, false);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the tapped item's aId under the extra name
                // activityId.
                startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class).putExtra("activityId", datas.get(position).aId));
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * Pages on from the last search, reusing field and key with the next page number. If the
     * adapter holds fewer items than one page, paging ends; otherwise a page is fetched only while
     * mHasmore is 1.
     */
    @Override
    public void onLoadMoreRequested() {
        Map map = new HashMap();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        // Pre-increment: after a search mHasmoreIndex is 1, so the first load-more asks for page
        // "2".
        map.put("pageNumber", "" + (++mHasmoreIndex));
        map.put(field, key);

        // PAGE_SIZE is a numeric string parsed here; with a page size of 10, a search that
        // returned 7 items ends paging without a request.
        if (adapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            try {
                adapter.loadMoreEnd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mHasmore == 1) {
                try {
                    final GetActivityListByPageNet net = new GetActivityListByPageNet();
                    final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final BaseCodeHasDataBean finalData = net.loadData(json);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A usable page updates mHasmore and is appended to the
                                        // adapter; a null response, a missing payload or code 1
                                        // counts as a failure.
                                        if (finalData != null && finalData.data != null && finalData.code != 1) {
                                            mHasmore = finalData.hasmore;
                                            adapter.addData(JSON.parseArray(finalData.data, ActivityBean.class));
                                            adapter.loadMoreComplete();
                                        } else {
                                            // Stepping the counter back makes a retry ask for the
                                            // same page: a failed page 3 returns it to 2, and the
                                            // next request increments it to 3 again.
                                            mHasmoreIndex--;
                                            adapter.loadMoreFail();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mHasmoreIndex--;
                                        adapter.loadMoreFail();
                                    }
                                });
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                adapter.loadMoreEnd();
            }
        }
    }
}
