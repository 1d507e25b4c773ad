/*
 * Shows the activities of one category. A left list holds its subcategories, headed by an "All"
 * entry, and a right RecyclerView holds the activities for the selected entry, with paging on
 * scroll. init builds the left entries from the groups whose title equals the category's name,
 * then requests page one for the first entry. Tapping another left entry resets paging and
 * requests that entry's first page, and onLoadMoreRequested fetches later pages for the entry at
 * prePosition. Requests run on worker threads and post their results to the UI thread, where
 * mRequestSeq discards all but the newest first-page response.
 */
package com.tornemex.friend.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.utils.HttpUtils;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.ClassifyLeftAdapter;
import com.tornemex.friend.adapter.ClassifyRightAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.ActivityBean;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.GetActivityTypeListBean;
import com.tornemex.friend.modle.SubProjectBean;
import com.tornemex.friend.protocol.GetActivityListByPageNet;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 活动 分类 Fragment
 */
public class SubClassifyFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{
    @Bind(R.id.lv_left)
    ListView lvLeft;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.lv_right)
    RecyclerView lvRight;

    /**
     * Captured in onCreateView; the worker threads of getRightData post their results through it.
     */
    private BaseActivity activity;
    private ClassifyLeftAdapter leftAdapter;
    private List<GetActivityTypeListBean> leftData;
    /**
     * Starts empty so rightAdapter can be built before the first response arrives; each successful
     * first page replaces it with the parsed list.
     */
    private List<ActivityBean> rightData = new ArrayList<>();
    private ClassifyRightAdapter rightAdapter;
    /**
     * Index of the selected left entry; both tap handling and load-more requests read it.
     */
    private int prePosition;
    /**
     * hasmore from the last response: 1 lets load-more fetch another page, and any other value
     * ends paging.
     */
    private int mHasmore;
    /**
     * Page counter for the selected entry. It is reset to 1 on a new selection, pre-incremented
     * for each load-more request, and stepped back when a page fails.
     */
    private int mHasmoreIndex = 1;
    /**
     * Sequence number of the latest getRightData request; older responses are ignored.
     */
    private int mRequestSeq;
    private GetActivityTypeListBean bean;
    private List<SubProjectBean> subList;


    /**
     * The framework recreates the fragment through this constructor; init then takes bean and
     * subList from the arguments.
     */
    public SubClassifyFragment() {
    }

    /**
     * Keeps the category and groups in fields and also stores them as arguments, copying subList
     * into an ArrayList so it can be put as a Serializable.
     */
    public SubClassifyFragment(GetActivityTypeListBean bean, List<SubProjectBean> subList) {
        this.bean=bean;
        this.subList=subList;
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        args.putSerializable("subList", new ArrayList<>(subList));
        setArguments(args);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_subclassify;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before init (run by super.onCreateView) starts the worker that posts through it.
        activity = (BaseActivity) getActivity();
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
    protected void init() {
        if (bean == null) {
            bean = (GetActivityTypeListBean) getArguments().getSerializable("bean");
            subList = (List<SubProjectBean>) getArguments().getSerializable("subList");
        }
        leftData = new ArrayList<>();
        // Collects the items of every group whose title equals the category name; with no match,
        // only the "All" entry added below remains.
        for(SubProjectBean sub:subList){
            if(bean.name.equals(sub.title)){
                leftData.addAll(sub.item);
            }
        }
        // The "All" entry carries the category's own id, so its request is sent with that id
        // rather than a subcategory id.
        GetActivityTypeListBean element = new GetActivityTypeListBean();
        element.id=bean.id;
        element.name = "全部";
        leftData.add(0,element);
        if (leftData.size() == 0) {
            return;
        }
        leftData.get(0).isSelected = true;
        leftAdapter = new ClassifyLeftAdapter(getActivity(), leftData);
        // Page one for entry 0 is requested before rightAdapter exists. The response is posted to
        // the UI thread, so it is handled only after init has finished creating the adapter.
        getRightData(getMap(0));
        lvRight.setHasFixedSize(true);
        lvRight.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
        rightAdapter = new ClassifyRightAdapter(rightData, true);
        // Scrolling lvRight to its end calls onLoadMoreRequested.
        rightAdapter.setOnLoadMoreListener(this, lvRight);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(UIUtils.getContext(),
                        ActivityDetailActivity.class).putExtra("activityId",rightData.get(position).aId));
            }
        });
        lvRight.setAdapter(rightAdapter);
        lvLeft.setAdapter(leftAdapter);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the entry that is already selected does nothing. Otherwise paging
                // restarts at 1, the new entry's first page is requested, and the selected flag
                // moves from the old entry to the new one before the list is redrawn.
                if (prePosition != position) {
                    mHasmoreIndex = 1;
                    getRightData(getMap(position));
                    leftData.get(position).isSelected = true;
                    leftData.get(prePosition).isSelected = false;
                    leftData.set(position, leftData.get(position));
                    leftData.set(prePosition, leftData.get(prePosition));
                    leftAdapter.notifyDataSetChanged();
                    prePosition = position;
                }
            }
        });

    }

    @NonNull
    private Map getMap(int position) {
        Map map = new HashMap();
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("userId", GApp.selfBean.uId + "");
        map.put("pageNumber", Constants.INDEX);
        map.put("type","1");
        map.put("id",leftData.get(position).id+"");
        return map;
    }

    /**
     * 获取右侧的数据
     */
    private void getRightData(Map map) {
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetActivityListByPageNet net = new GetActivityListByPageNet();
        // The sequence number is taken on the calling UI thread, so the callback below can tell
        // whether a newer request has started since.
        final int seq = ++mRequestSeq;
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A response for an older selection is dropped, so after quick
                                // taps on the left list only the last selection's page is shown.
                                if (seq != mRequestSeq) {
                                    return;
                                }
                                // A null response hides the empty view and keeps the list visible.
                                if (data == null) {
                                    if (llEmpty != null && lvRight != null) {
                                        llEmpty.setVisibility(View.GONE);
                                        lvRight.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Success needs data present and a code other than 1. An empty
                                    // parsed array shows llEmpty in place of the list, while a
                                    // non-empty one becomes the adapter's data.
                                    if (data.data != null && data.code != 1) {
                                        // The hasmore value of this first page decides whether
                                        // onLoadMoreRequested may fetch page 2.
                                        mHasmore = data.hasmore;
                                        rightData.clear();
                                        rightData = JSON.parseArray(data.data, ActivityBean.class);
                                        // The views are null after onDestroyView, so a late
                                        // response changes only rightData and mHasmore.
                                        if (lvRight != null && llEmpty != null) {
                                            if (rightData == null || rightData.size() == 0) {
                                                lvRight.setVisibility(View.GONE);
                                                llEmpty.setVisibility(View.VISIBLE);
                                            } else {
                                                rightAdapter.setNewData(rightData);
                                                llEmpty.setVisibility(View.GONE);
                                                lvRight.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        MyToast.warn(data.msg);
                                        if (llEmpty != null && lvRight != null) {
                                            llEmpty.setVisibility(View.GONE);
                                            lvRight.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        // An exception from the request also restores the list view, but shows no
                        // toast.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (llEmpty != null && lvRight != null) {
                                    llEmpty.setVisibility(View.GONE);
                                    lvRight.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            // Reached if creating or starting the thread throws; this runs on the calling UI
            // thread, so the views can be changed directly.
            llEmpty.setVisibility(View.GONE);
            lvRight.setVisibility(View.VISIBLE);
            MyToast.error("网络错误");
            e.printStackTrace();
        }
    }
    //加载更多
    @Override
    public void onLoadMoreRequested() {
        // Fetches the next page of the selected entry. pageNumber is mHasmoreIndex after
        // incrementing it, so with one page loaded the request asks for page 2.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", ++mHasmoreIndex + "");
        map.put("type", "1");
        map.put("id", leftData.get(prePosition).id + "");
        // Constants.PAGE_SIZE is held as a string and parsed here; fewer loaded items than one
        // page size ends paging without any request.
        if (rightAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            try {
                rightAdapter.loadMoreEnd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Otherwise the last hasmore value decides: any value but 1 ends paging.
            if (mHasmore != 1) {
                rightAdapter.loadMoreEnd();
            } else {
                try {
                    //发请求
                    final GetActivityListByPageNet net = new GetActivityListByPageNet();
                    final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final BaseCodeHasDataBean finalData = net.loadData(json);
                                HttpUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (finalData != null) {
                                            // A non-null response appends its parsed page and
                                            // updates mHasmore for the next scroll.
                                            mHasmore = finalData.hasmore;
                                            rightAdapter.addData(JSON.parseArray(finalData.data, ActivityBean.class));
                                            rightAdapter.loadMoreComplete();
                                        } else {
                                            // On a null response or an exception the page counter
                                            // is stepped back, so the next load-more request asks
                                            // for the same page again.
                                            mHasmoreIndex--;
                                            rightAdapter.loadMoreFail();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                HttpUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mHasmoreIndex--;
                                        rightAdapter.loadMoreFail();
                                    }
                                });
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
