/*
 * Shows a paged list of MyFriendModel rows, fetched through GetIdolListNet for the current user,
 * in a RecyclerView. init sets up the list and starts the first request on a background thread.
 * The parsed result is posted to the UI thread, where initAdapter builds the adapter and registers
 * this fragment as its load-more listener. Later pages come through onLoadMoreRequested, which
 * keeps the page number in mIndex and appends rows while the server's hasmore flag is 1. mRv
 * exists only between onCreateView and onDestroyView, so code that runs later must check it for
 * null.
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
import com.tornemex.friend.feature.me.protocol.GetIdolListNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdolFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv)
    RecyclerView mRv;
    /**
     * Page counter used only by load-more; the first load sends Constants.INDEX and leaves this
     * untouched.
     */
    private int mIndex = 1;
    /**
     * Server hasmore value from the latest response; another page is requested only while it
     * equals 1, and it stays 0 until a response sets it.
     */
    private int mHasmore;
    /**
     * Created in initAdapter once the first response is in; the adapter is also what calls
     * onLoadMoreRequested.
     */
    private MyFriendAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.my_fragment;
    }

    @Override
    protected void init() {
        // The layout manager is set before any adapter can be attached, because the request
        // finishes later on another thread.
        initRecyclerView();
        getIdolList();
        super.init();
    }

    /**
     * Builds the request from the user id, page size and first page number, wrapped by
     * getBaseJson, and loads it off the main thread; a thrown exception is printed and reported
     * with the request_error toast.
     */
    private void getIdolList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetIdolListNet net = new GetIdolListNet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Response data = net.loadData(json);
                    // Views may only be touched on the UI thread, so parsing and adapter setup are
                    // posted there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null Response leaves the list with no adapter and mHasmore at 0.
                            if (data != null) {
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
        // The response can arrive after onDestroyView has unbound mRv; returning here keeps the
        // method away from a view that is gone.
        if (mRv == null) {
            return;
        }
        mAdapter = new MyFriendAdapter(getActivity(), been);
        // Registering this fragment makes the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this,mRv);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRv.setAdapter(mAdapter);
    }

    private void initRecyclerView() {
        // Tells RecyclerView that content changes don't change its own size, so it can skip a full
        // relayout.
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Runs the generated ViewBinder, which fills mRv from the inflated root; unbind in
        // onDestroyView sets it back to null.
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
        // Fewer rows than one page means the first page was the last, so loading ends at once. If
        // PAGE_SIZE were "10" and 7 rows were shown, 7 < 10 closes the list.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            mAdapter.loadMoreEnd();
        } else {
            // Only a hasmore of exactly 1 leads to another request; any other value ends loading.
            if (mHasmore == 1) {
                try {
                    Map map = new HashMap();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("pageSize", Constants.PAGE_SIZE);
                    // Pre-increment, so the first load-more asks for page 2. The counter is moved
                    // back if the request then fails.
                    map.put("pageNumber", ++mIndex + "");
                    final GetIdolListNet net = new GetIdolListNet();
                    final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));

                    Response response = net.loadData(json);
                    // Refreshed from each page so the next scroll to the end knows whether to ask
                    // again.
                    mHasmore = response.hasmore;
                    // A null data field counts as the end of the list: a no_data toast, then
                    // loadMoreEnd.
                    if (response.data == null) {
                        MyToast.error(UIUtils.getString(R.string.no_data));
                        mAdapter.loadMoreEnd();
                    } else {
                        // Appends the new rows after the current ones; loadMoreComplete lets the
                        // adapter offer load-more again.
                        mAdapter.addData(JSON.parseArray(response.data,MyFriendModel.class));
                        mAdapter.loadMoreComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mIndex--;
                    // Shows the adapter's failed state, from which a retry asks for the same page
                    // number.
                    mAdapter.loadMoreFail();
                }
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }
}
