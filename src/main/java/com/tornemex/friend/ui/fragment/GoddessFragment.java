/*
 * Shows a pull-to-refresh, paged list of users requested with sex "1", using the same flow as
 * GodFragment. init sets up the list, a worker thread fetches the first page, and a non-null reply
 * is posted to the UI thread to build the adapter. Refresh fetches the first page again and resets
 * paging. Load-more asks for the next page only when the last reply's hasmore is 1 and a full page
 * is already shown. A load-more reply whose data StringUtils.isEmpty reports empty ends paging
 * instead of being appended.
 */
package com.tornemex.friend.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.NymphAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.GetUserListByVAndPageBean;
import com.tornemex.friend.protocol.GetUserListByVAndPageNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.StringUtils;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as both the swipe layout's refresh listener and each adapter's load-more
 * listener.
 */
public class GoddessFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Filled by the generated binder in onCreateView and set to null in onDestroyView; callbacks
     * that arrive later check for null.
     */
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Created by the first successful reply; null before that, which the refresh path checks.
     */
    private NymphAdapter mAdapter;
    /**
     * Holds the first page from the latest initial or refresh reply; load-more pages are added to
     * the adapter directly.
     */
    private List<GetUserListByVAndPageBean> mBean;
    /**
     * Number of the last page requested: 1 after a successful refresh, raised before each
     * load-more and lowered when that load returns no reply. For example, from 1 the next
     * load-more sends "2".
     */
    private int mHasmoreIndex = 1;
    /**
     * hasmore from the latest successful reply; it starts at 0, and load-more fetches only when it
     * is 1.
     */
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    @Override
    protected void init() {
        initRecyclerViewAndSwipeLayout();
        // The fetch runs after the swipe listener and layout manager are in place, so the adapter
        // from the reply attaches to a configured list.
        getUserListByVAndPage();
    }

    private void initRecyclerViewAndSwipeLayout() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(0x2f, 0xdf, 0xbd));
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }


    /**
     * Requests the first page on a new thread. Here a null reply is handled on the worker thread
     * before anything is posted, and only a non-null reply reaches the UI thread. There, code 1
     * shows the server message; any other code stores hasmore and builds the adapter.
     */
    private void getUserListByVAndPage() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        map.put("cityId", GApp.mUserInfo.uAddress);
        map.put("sex", "1");//1女
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetUserListByVAndPageNet net = new GetUserListByVAndPageNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Blocks the worker thread until the request returns or throws into the
                        // catch below.
                        final BaseCodeHasDataBean baseCodeHasDataBean = net.loadData(json);
                        if (baseCodeHasDataBean == null) {
                            MyToast.error("网络错误");
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (baseCodeHasDataBean.code == 1) {
                                        //数据异常
                                        MyToast.error(baseCodeHasDataBean.msg);
                                    } else {
                                        mHasmore = baseCodeHasDataBean.hasmore;
                                        // fastjson turns the data field's JSON array string into
                                        // the list of user beans.
                                        mBean = JSON.parseArray(baseCodeHasDataBean.data, GetUserListByVAndPageBean.class);
                                        // Always makes a new adapter, replacing any list already
                                        // shown.
                                        initAdapter(mBean);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Request exceptions are reported from this worker-thread catch without
                        // posting to the UI thread.
                        MyToast.error(UIUtils.getString(R.string.request_error));
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            // Covers only failures in creating or starting the thread.
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    /**
     * Creates the adapter and registers load-more on it. It attaches the adapter only while mRv is
     * bound, so a reply after the view is gone still sets mAdapter but shows nothing.
     */
    private void initAdapter(List<GetUserListByVAndPageBean> users) {
        mAdapter = new NymphAdapter(getActivity(), users);
        mAdapter.setOnLoadMoreListener(this);
        if (mRv != null) {
            mRv.setAdapter(mAdapter);
        }
    }

    private void show(View view) {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.item_pager_img_sel_bupa, null);
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.dismiss();
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.PopupWindowStyle);
        popupWindow.showAsDropDown(view, 60, -view.getHeight() + 10);
        ImageView image = (ImageView) inflate.findViewById(R.id.ivImage);
        View close = inflate.findViewById(R.id.ivPhotoCheaked);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        image.setImageDrawable(((ImageView) view).getDrawable());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super has inflated the root, so the @Bind fields refer to views in this tree.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder sets the view fields to null, which the refresh callback below checks before
        // doing anything.
        ButterKnife.unbind(this);
    }

    /**
     * Fetches the first page again. On success it swaps in the new data, or creates the adapter,
     * resets the page counter and hasmore, re-enables load-more and stops the spinner.
     */
    @Override
    public void onRefresh() {
        if (mAdapter != null) {
            // Load-more stays off while the first page reloads; only the code-1 and success
            // branches turn it back on.
            mAdapter.setEnableLoadMore(false);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);//用户id
        map.put("pageSize", Constants.PAGE_SIZE);//每页显示多少条数据
        map.put("pageNumber", Constants.INDEX);//第几页
        map.put("cityId", GApp.mUserInfo.uAddress);//城市id
        map.put("sex", "1");
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetUserListByVAndPageNet net = new GetUserListByVAndPageNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If the view was unbound before the reply arrived, the reply is
                                // dropped: no toast, and the adapter and paging fields are left
                                // unchanged.
                                if (mSwipeLayout == null) {
                                    return;
                                }
                                if (data == null) {
                                    MyToast.error("请求失败!");
                                    mSwipeLayout.setRefreshing(false);
                                } else if (data.code == 1) {
                                    MyToast.error(data.msg);
                                    if (mAdapter != null) {
                                        mAdapter.setEnableLoadMore(true);
                                    }
                                    mSwipeLayout.setRefreshing(false);
                                } else {
                                    // The data string is parsed into a fresh list that replaces
                                    // what the adapter shows.
                                    mBean = JSON.parseArray(data.data, GetUserListByVAndPageBean.class);
                                    if (mAdapter == null) {
                                        initAdapter(mBean);
                                    } else {
                                        mAdapter.setNewData(mBean);
                                    }
                                    // Resets paging so the next load-more pre-increments to page
                                    // "2".
                                    mHasmoreIndex = 1;
                                    mHasmore = data.hasmore;
                                    mAdapter.setEnableLoadMore(true);
                                    mSwipeLayout.setRefreshing(false);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.error(UIUtils.getString(R.string.refresh_error));
                                if (mSwipeLayout != null) {
                                    mSwipeLayout.setRefreshing(false);
                                }
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            // Runs only when starting the thread throws; it stops the spinner directly.
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            mSwipeLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }

    /**
     * Raises the page number first, then ends paging if fewer than one page is shown or hasmore is
     * not 1. Otherwise it fetches the page on a worker thread and applies the reply on the UI
     * thread.
     */
    @Override
    public void onLoadMoreRequested() {
        Map map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);//用户id
        map.put("pageSize", Constants.PAGE_SIZE);//每页显示多少条数据
        // The increment happens before the checks below, so the counter moves even when no request
        // is sent.
        map.put("pageNumber", "" + (++mHasmoreIndex));//第几页
        map.put("cityId", GApp.mUserInfo.uAddress);//城市id
        map.put("sex", "1");
        // PAGE_SIZE is stored as a string and parsed here. With "10" and 4 items shown, the first
        // page was short, so paging ends.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            try {
                // Exceptions from loadMoreEnd are ignored in this branch.
                mAdapter.loadMoreEnd();
            } catch (Exception e) {
            }
        } else if (mHasmore != 1) {
            mAdapter.loadMoreEnd();
        } else {
            try {
                final GetUserListByVAndPageNet net = new GetUserListByVAndPageNet();
                final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Request exceptions leave data null, so the UI-thread code treats them
                        // the same as a null reply.
                        BaseCodeHasDataBean data = null;
                        try {
                            data = net.loadData(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final BaseCodeHasDataBean finalData = data;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalData == null) {
                                    // Steps the counter back so a retry asks for the same page,
                                    // then shows the failed state on the load-more footer.
                                    mHasmoreIndex--;
                                    mAdapter.loadMoreFail();
                                    return;
                                }
                                // hasmore is updated even when the page turns out empty, and the
                                // next request checks it.
                                mHasmore = finalData.hasmore;
                                if (!StringUtils.isEmpty(finalData.data)) {
                                    mAdapter.addData(JSON.parseArray(finalData.data, GetUserListByVAndPageBean.class));
                                    // Marks this load finished so the adapter may request the next
                                    // page.
                                    mAdapter.loadMoreComplete();
                                } else {
                                    // An empty data string ends paging without changing the list.
                                    mAdapter.loadMoreEnd();
                                }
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
