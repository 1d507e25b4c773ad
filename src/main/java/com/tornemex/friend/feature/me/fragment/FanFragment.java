/*
 * Shows the signed-in user's followers in a paged list built on MyFriendAdapter. init fetches the
 * first page on a worker thread and installs the adapter on the UI thread. onLoadMoreRequested
 * then appends further pages to it. mIndex and mHasmore carry the paging state between the two
 * paths, and userId is sent only when GApp.mUserInfo is present.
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
import com.tornemex.friend.feature.me.adapter.MyFriendAdapter;
import com.tornemex.friend.feature.me.model.MyFriendModel;
import com.tornemex.friend.feature.me.protocol.GetFanListNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FanFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv)
    RecyclerView mRv;
    private MyFriendAdapter mAdapter;
    /**
     * Only 1 allows another page to be fetched; any other value ends loading.
     */
    private int mHasmore;
    /**
     * Last page number asked for. It starts at 1, so the first load-more requests page 2.
     */
    private int mIndex=1;

    @Override
    public int getLayoutResId() {
        return R.layout.my_fragment;
    }

    @Override
    protected void init() {
        // mRv must already be bound because initRecyclerView uses it. The first page then loads in
        // the background.
        initRecyclerView();
        getFanList();
        super.init();
    }

    private void getFanList() {
        Map<String,Object> map=new HashMap<>();
        // Without user info the request is sent with no userId at all, rather than failing here.
        if(GApp.mUserInfo!=null) {
            map.put("userId", GApp.mUserInfo.uId);
        }
        map.put("pageSize",Constants.PAGE_SIZE);
        map.put("pageNumber",Constants.INDEX);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));


        // loadData runs on a worker thread. The result goes back through runOnUiThread because
        // setting the adapter touches views. An exception shows request_error.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GetFanListNet net = new GetFanListNet();
                    final Response data = net.loadData(json);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // A null Response is skipped, so no adapter is set. Unlike the visitor
                            // list, the response code is not checked before data is parsed.
                            if(data!=null) {
                                mHasmore = data.hasmore;
                                List<MyFriendModel> been = JSON.parseArray(data.data, MyFriendModel.class);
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

    private void initAdapter(List<MyFriendModel> been) {
        // mRv becomes null after unbind in onDestroyView, so a late response is dropped instead of
        // touching a destroyed view.
        if (mRv == null) {
            return;
        }
        // A new adapter replaces any earlier one each time a first page arrives, and it registers
        // this fragment for load-more.
        mAdapter = new MyFriendAdapter(getActivity(), been);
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
        // Counts every item loaded so far. For example, with a page size of 10, a first page of 6
        // followers ends paging immediately, while a full page defers to mHasmore.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            mAdapter.loadMoreEnd();
        } else if (mHasmore != 1) {
            mAdapter.loadMoreEnd();
        } else {
            try {
                Map map=new HashMap();
                if(GApp.mUserInfo!=null) {
                    map.put("userId", GApp.mUserInfo.uId);
                }
                map.put("pageSize",Constants.PAGE_SIZE);
                // Pre-increment: from mIndex 1 this asks for page "2".
                map.put("pageNumber",""+(++mIndex));

                GetFanListNet net = new GetFanListNet();
                JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                Response response = net.loadData(json);
                // Refreshed from each page, so the server's answer for this page decides whether
                // the next request happens.
                mHasmore = response.hasmore;
                // Null data shows no_data and ends load-more. mIndex stays advanced.
                if (response.data == null) {
                    MyToast.error(UIUtils.getString(R.string.no_data));
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.addData(JSON.parseArray(response.data,MyFriendModel.class));
                    mAdapter.loadMoreComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Restores the page number so a retry after loadMoreFail asks for the same page
                // again; for example, a failed page 3 leaves mIndex at 2.
                mIndex--;
                mAdapter.loadMoreFail();
            }
        }
    }
}
