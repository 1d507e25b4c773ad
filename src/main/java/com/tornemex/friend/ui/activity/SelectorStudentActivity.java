/*
 * Searches schools by the text in etSearch and lists the results in SearchAdapter. initData runs
 * the first search with whatever the box holds, and the search button repeats it. Each request
 * runs on a worker thread, and the UI thread replaces the list. Tapping a row posts the chosen
 * SchoolBean on the default EventBus and closes the screen, so the receiver must already be
 * registered when this screen opens.
 */
package com.tornemex.friend.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.SearchAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.SchoolBean;
import com.tornemex.friend.protocol.SearchSchoolNet;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * School search for MeEditActivity. The tapped school is posted as MessageEvent(SchoolBean) (read
 * by MeEditActivity.getStuName) and the screen closes. An empty keyword lists every school.
 */
public class SelectorStudentActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.rv)
    RecyclerView mRv;
    private SearchAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_selector_student;
    }

    @Override
    protected void initData() {
        mRv.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        mAdapter = new SearchAdapter(new ArrayList<SchoolBean>());
        mAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mAdapter);
        // The first search runs at once with the box's starting text.
        searchSchool();
    }

    private void searchSchool() {
        Map<String, Object> map = new HashMap<>();
        // The keyword is trimmed, so a box holding only spaces sends an empty keyword.
        map.put("keyword", etSearch.getText().toString().trim());
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseCodeHasDataBean data = null;
                try {
                    data = new SearchSchoolNet().loadData(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final BaseCodeHasDataBean result = data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result or code 1 shows an error and leaves the current list in
                        // place; any other code replaces the list.
                        if (result == null || result.code == 1) {
                            MyToast.error(result == null ? UIUtils.getString(R.string.request_error) : result.msg);
                        } else {
                            // There is no paging, so a search shows only what one response
                            // returns.
                            mAdapter.setNewData(JSON.parseArray(result.data, SchoolBean.class));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data, which is the list from the latest successful
        // search.
        EventBus.getDefault().post(new MessageEvent(mAdapter.getData().get(position)));
        finish();
    }

    @OnClick({R.id.back, R.id.tv_search})
    public void onViewClicked(View view) {
        // Only back and search are bound, so any other id here is back, which closes the screen.
        if (view.getId() == R.id.tv_search) {
            searchSchool();
        } else {
            finish();
        }
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }
}
