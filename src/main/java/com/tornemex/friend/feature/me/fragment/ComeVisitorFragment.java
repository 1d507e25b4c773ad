/*
 * Shows the signed-in user's visitors in a paged list. init fetches the first page on a worker
 * thread and, back on the UI thread, builds a VisitorAdapter over it. Later pages come from
 * onLoadMoreRequested, which appends them to that same adapter. mIndex and mHasmore are the paging
 * state shared by both paths: the first response sets mHasmore, and each further page advances
 * mIndex and refreshes mHasmore.
 */
package com.tornemex.friend.feature.me.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.feature.me.adapter.VisitorAdapter;
import com.tornemex.friend.feature.me.model.VisitorModel;
import com.tornemex.friend.feature.me.protocol.GetBRecordByBIdNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComeVisitorFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv)
    RecyclerView mRv;
    private VisitorAdapter mAdapter;
    /**
     * Only the value 1 lets onLoadMoreRequested fetch another page; any other value ends loading.
     */
    private int mHasmore;
    /**
     * Last page number asked for. It starts at 1, so the first load-more asks for page 2.
     */
    private int mIndex=1;

    @Override
    public int getLayoutResId() {
        return R.layout.my_fragment;
    }

    @Override
    protected void init() {
        // initRecyclerView dereferences mRv, so the view must already be bound. The fetch then
        // runs in the background, and the adapter appears only when its result arrives.
        initRecyclerView();
        getComeVisitorList();
        super.init();
    }

    private void getComeVisitorList() {
        Map<String, Object> map = new HashMap<>();
        // Reads GApp.mUserInfo without a null check, so a signed-in user must be present here.
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetBRecordByBIdNet net = new GetBRecordByBIdNet();

        // loadData runs on a worker thread. The result goes back through runOnUiThread because the
        // adapter and toast touch views. An exception shows request_error, and no adapter is set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Response response = net.loadData(json);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Code 1 shows the server's message and builds no list. Any other code
                            // takes the data path and records hasmore.
                            if (response.code == 1) {
                                showToast(response.msg);
                            } else {
                                mHasmore = response.hasmore;
                                List<VisitorModel> been = JSON.parseArray(response.data, VisitorModel.class);
                                initAdapter(been);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    MyToast.error(UIUtils.getString(R.string.request_error));
                }
            }
        }).start();

    }

    private void initAdapter(List<VisitorModel> been) {
        // onDestroyView's unbind sets mRv to null, so a response that arrives after the view is
        // gone is dropped here.
        if (mRv == null) {
            return;
        }
        // Each call builds a new adapter and replaces the RecyclerView's adapter. The adapter then
        // registers this fragment for load-more on mRv.
        mAdapter = new VisitorAdapter(getActivity(), been, 1);
        mAdapter.setOnLoadMoreListener(this, mRv);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRv.setAdapter(mAdapter);
    }

    private void initRecyclerView() {
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Compares all items loaded so far with PAGE_SIZE parsed as an int. For example, with a
        // page size of 10, a first page of 7 items ends paging at once, while 10 or more items
        // leave the choice to mHasmore.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            mAdapter.loadMoreEnd();
        } else if (mHasmore != 1) {
            mAdapter.loadMoreEnd();
        } else {
            try {
                Map map =new HashMap();
                map.put("userId",GApp.mUserInfo.uId);
                map.put("pageSize",Constants.PAGE_SIZE);
                // Pre-increment: with mIndex at 1 the request asks for page "2", and mIndex stays
                // 2 if the request succeeds.
                map.put("pageNumber",""+(++mIndex));
                GetBRecordByBIdNet net = new GetBRecordByBIdNet();
                JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                Response response = net.loadData(json);
                mHasmore = response.hasmore;
                // Null data shows no_data and ends load-more. mIndex stays advanced.
                if (response.data == null) {
                    MyToast.error(UIUtils.getString(R.string.no_data));
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.addData(JSON.parseArray(response.data,VisitorModel.class));
                    // Marks this page done so the adapter can request the next one when the list
                    // end is reached again.
                    mAdapter.loadMoreComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Undoes the increment so the retry after loadMoreFail asks for the same page. For
                // example, a failed request for page 3 leaves mIndex at 2.
                mIndex--;
                mAdapter.loadMoreFail();
            }
        }
    }
}
