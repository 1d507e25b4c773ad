/*
 * Shows the current user's friend list in a RecyclerView, loading further pages at the end of the
 * list. getFriendList fetches page Constants.INDEX through GetFriendListNet on a new thread and
 * builds a FriendAdapter on the UI thread using HttpUtils.runOnUiThread. onLoadMoreRequested then
 * appends later pages while the server's hasmore value is 1. The two paths share mHasmoreIndex and
 * mHasmore, and load more depends on the adapter built by the first load.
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
import com.lzy.okgo.utils.HttpUtils;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.FriendAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.GetFriendListBean;
import com.tornemex.friend.protocol.GetFriendListNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{
    @Bind(R.id.rv)
    RecyclerView mRv;
    private FriendAdapter mAdapter;
    /**
     * Last page number requested, starting at 1. It is incremented before each load-more check and
     * decremented only when a sent request returns null.
     */
    private int mHasmoreIndex =1;
    /**
     * hasmore value from the latest non-null response; another page is requested only while it is
     * 1.
     */
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.my_fragment;
    }

    @Override
    protected void init() {
        // The layout manager is set before the request starts; super.init runs after the request
        // thread has been started.
        initRecyclerView();
        getFriendList();
        super.init();
    }

    private void getFriendList() {
        // 得到集合
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetFriendListNet net = new GetFriendListNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        // 切换到主线程
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the update if the view was unbound or the fragment
                                // detached while the request ran.
                                if (mRv == null || getActivity() == null) {
                                    return;
                                }
                                // No code field is checked here: any non-null result is parsed and
                                // shown. A null result leaves the list without an adapter.
                                if (data != null) {
                                    mHasmore = data.hasmore;
                                    List<GetFriendListBean> been = JSON.parseArray(data.data, GetFriendListBean.class);
                                    initAdapter(been);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.error(UIUtils.getString(R.string.request_error));
                            }
                        });
                    }
                }
            }).start();
        }catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    private void initAdapter(List<GetFriendListBean> been) {
        mAdapter = new FriendAdapter(getActivity(),been,0);
        // Registering against mRv is what makes the adapter call onLoadMoreRequested at the end of
        // the list.
        mAdapter.setOnLoadMoreListener(this,mRv);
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
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        // The page is advanced before the checks below. On the two paths that end the list without
        // a request, it stays advanced.
        String index = ++mHasmoreIndex + "";
        map.put("pageNumber", index);
        // A total below PAGE_SIZE means the first page came back short, so the list is ended
        // without sending a request.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            try {
                mAdapter.loadMoreEnd();
            } catch (Exception e) {

            }
        } else {
            if (mHasmore != 1) {
                mAdapter.loadMoreEnd();
            } else {
                try {
                    final GetFriendListNet net = new GetFriendListNet();
                    final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // An exception from loadData leaves data null, so the UI thread
                            // handles it like an empty response.
                            BaseCodeHasDataBean data = null;
                            try {
                                data = net.loadData(json);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            final BaseCodeHasDataBean finalData = data;
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 请求失败时没有数据
                                    if (finalData == null) {
                                        // Rolling back the page makes the next attempt ask for the
                                        // same page again.
                                        mHasmoreIndex--;
                                        mAdapter.loadMoreFail();
                                        return;
                                    }
                                    mHasmore = finalData.hasmore;
                                    // The page is appended as parsed, and the updated hasmore
                                    // value decides whether the next load-more request is sent.
                                    mAdapter.addData(JSON.parseArray(finalData.data, GetFriendListBean.class));
                                    mAdapter.loadMoreComplete();
                                }
                            });
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
