/*
 * Shows another user's show entries in a paged list, the user being the int extra "oId" on the
 * host activity's intent. init sets up the RecyclerView and loads the first page on the calling
 * thread. That result, or an empty list after any exception, becomes the adapter, and the fragment
 * registers itself as the adapter's item-click and load-more listener. Later pages come from
 * onLoadMoreRequested, which appends to the adapter while mIndex and mHasmore track the page
 * reached and whether the server reports more. A tap opens a details screen for the tapped entry's
 * sId.
 */
package com.tornemex.friend.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.OtherShowAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.ShowInfoBean;
import com.tornemex.friend.protocol.GetOthersShowInfoNet;
import com.tornemex.friend.ui.activity.OtherMainPageActivity;
import com.tornemex.friend.ui.activity.ShowDetailsActivtiy;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HisShowFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Set by the generated binder's bind and cleared by its unbind.
     */
    @Bind(R.id.rv)
    RecyclerView mRv;

    private OtherShowAdapter mAdapter;
    /**
     * The list handed to the adapter on first load; onItemClick reads tapped positions from it.
     */
    private List<ShowInfoBean> mBeanList;
    /**
     * Last page number requested by load-more; starting at 1 makes the first load-more ask for
     * page 2.
     */
    private int mIndex = 1;
    /**
     * The hasmore flag from the latest response; load-more goes on only while it equals 1.
     */
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_his_show;
    }

    @Override
    protected void init() {
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        // Runs after the layout manager is set, because initAdapter attaches the adapter to mRv.
        getOthersShowInfo();
    }

    //获得他人秀
    private void getOthersShowInfo() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("pageSize", Constants.PAGE_SIZE);
        // The int extra oId of the host intent is sent as a string, and is 0 when the extra is
        // absent.
        mMap.put("userId", getActivity().getIntent().getIntExtra("oId",0) + "");
        // The first page always uses Constants.INDEX, not mIndex.
        mMap.put("pageNumber", Constants.INDEX);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(mMap));
        GetOthersShowInfoNet mNet = new GetOthersShowInfoNet();
        try {
            // Runs on the calling thread. If it throws, the exception is printed, a message is
            // shown and an empty adapter is attached.
            BaseCodeHasDataBean bean = mNet.loadData(json);
            mHasmore = bean.hasmore;
            // bean.data is a JSON array string, parsed into ShowInfoBean items.
            mBeanList= JSON.parseArray(bean.data, ShowInfoBean.class);
            initAdapter(mBeanList);
        } catch (Exception e) {
            e.printStackTrace();
            mBeanList = new ArrayList<>();
            initAdapter(mBeanList);
            MyToast.error(UIUtils.getString(R.string.no_data));
        }
    }

    private void initAdapter(List<ShowInfoBean> showInfoBeen) {
        // The cast throws ClassCastException if the host is any other activity type.
        OtherMainPageActivity activity= (OtherMainPageActivity) getActivity();
        mAdapter = new OtherShowAdapter(activity, showInfoBeen);
        mAdapter.setOnItemClickListener(this);
        // Registers this fragment as the load-more callback, with mRv as the list the adapter
        // watches.
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Ends paging when the adapter holds fewer items than one page in total. For example, with
        // a page size of 10 and 7 items, the first page was also the last. PAGE_SIZE is a string,
        // so it is parsed on every call.
        if(mAdapter.getData().size()<Integer.parseInt(Constants.PAGE_SIZE)){
            mAdapter.loadMoreEnd();
        }else if(mHasmore!=1){
            mAdapter.loadMoreEnd();
        }else {
            try {
                Map<String, Object> mMap = new HashMap<>();
                mMap.put("userId", getActivity().getIntent().getIntExtra("oId",0) + "");
                mMap.put("pageSize", Constants.PAGE_SIZE);
                // mIndex advances before the request and is stepped back if the request fails.
                mMap.put("pageNumber", ++mIndex  + "");
                GetOthersShowInfoNet mNet = new GetOthersShowInfoNet();
                JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(mMap));
                BaseCodeHasDataBean bean = mNet.loadData(json);
                // The flag is stored before data is checked, so the next call sees it even when
                // this page has no data.
                mHasmore = bean.hasmore;
                // Null data shows a toast and ends loading.
                if (bean.data == null) {
                    MyToast.error(UIUtils.getString(R.string.no_data));
                    mAdapter.loadMoreEnd();
                } else {
                    List<ShowInfoBean> listShow = new ArrayList<>();
                    listShow = JSON.parseArray(bean.data, ShowInfoBean.class);
                    mAdapter.addData(listShow);
                    // loadMoreComplete lets the footer accept the next load-more request.
                    mAdapter.loadMoreComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Steps the page back so a retry asks for the same page; for example, a failed
                // page 3 leaves mIndex at 2.
                mIndex--;
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Sends the tapped item's sId as the extra showInfoId, taken from mBeanList at the tapped
        // position.
        startActivity(new Intent(UIUtils.getContext(),ShowDetailsActivtiy.class)
        .putExtra("showInfoId",mBeanList.get(position).sId));
    }
}
