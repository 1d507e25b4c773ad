/*
 * Shows a paged list of GetFriendListBean entries fetched with GetOnlyIdolListNet. init configures
 * the RecyclerView, fetches the first page and builds the adapter from it. Load-more then fetches
 * further pages while the server's hasmore flag is 1. Both fetches run on the calling thread and
 * apply their results at once.
 */
package com.tornemex.friend.ui.fragment;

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
import com.tornemex.friend.adapter.FriendAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.GetFriendListBean;
import com.tornemex.friend.protocol.GetOnlyIdolListNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv)
    RecyclerView mRv;
    private FriendAdapter mAdapter;
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.my_fragment;
    }

    @Override
    protected void init() {
        // The layout manager is set before getOnlyIdolList attaches the adapter.
        initRecyclerView();
        getOnlyIdolList();
        super.init();
    }

    private void getOnlyIdolList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetOnlyIdolListNet net = new GetOnlyIdolListNet();
        try {
            BaseCodeHasDataBean data = net.loadData(json);
            // A null response throws here and goes to the catch, which shows the error toast and
            // creates no adapter, so load-more is never offered.
            mHasmore = data.hasmore;
            List<GetFriendListBean> been = JSON.parseArray(data.data, GetFriendListBean.class);
            initAdapter(been);
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    private void initAdapter(List<GetFriendListBean> beans) {
        this.mAdapter = new FriendAdapter(getActivity(), beans, 1);
        this.mAdapter.setOnLoadMoreListener(this, this.mRv);
        this.mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        this.mRv.setAdapter(this.mAdapter);
    }

    private void initRecyclerView() {
        this.mRv.setHasFixedSize(true);
        this.mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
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

    /**
     * Page number last requested. The first load-more asks for page 2, and a failure decrements it
     * so the retry repeats that page.
     */
    private int mIndex = 1;
    @Override
    public void onLoadMoreRequested() {
        // PAGE_SIZE is a numeric string. Holding fewer items than one page means nothing more is
        // available, so loading ends without a request.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            mAdapter.loadMoreEnd();
        } else if (mHasmore == 1) {
            try {
                Map map = new HashMap<>();
                map.put("userId", GApp.mUserInfo.uId);
                map.put("pageSize", Constants.PAGE_SIZE);
                map.put("pageNumber", (++mIndex) + "");
                GetOnlyIdolListNet net = new GetOnlyIdolListNet();
                JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                BaseCodeHasDataBean baseCodeHasData = net.loadData(json);
                // hasmore is read from this response before its data is checked, so it decides the
                // next call in both branches.
                mHasmore = baseCodeHasData.hasmore;
                // With null data the toast is shown and loading ends.
                if (baseCodeHasData.data == null) {
                    MyToast.error(UIUtils.getString(R.string.no_data));
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.addData(JSON.parseArray(baseCodeHasData.data, GetFriendListBean.class));
                    mAdapter.loadMoreComplete();
                }
            } catch (Exception e) {
                // Any failure, including a null response, rolls the page number back and lets the
                // adapter offer a retry.
                mIndex--;
                mAdapter.loadMoreFail();
                e.printStackTrace();
            }
        } else {
            mAdapter.loadMoreEnd();
        }
    }
}
