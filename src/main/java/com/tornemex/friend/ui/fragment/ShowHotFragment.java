/*
 * Shows the hottest shows in a RecyclerView with pull-to-refresh, and opens a detail screen when
 * an item is tapped. init starts a worker thread that sends the user id and page size, then builds
 * the adapter on the UI thread from the parsed list, which is kept in mBean. onRefresh repeats the
 * same request and swaps the adapter's data. Comment events from EventBus and like results from
 * the detail screen each patch one item of mBean in place. mBean and mAdapter are shared by all
 * these paths and are written only inside callbacks that run on the UI thread.
 */
package com.tornemex.friend.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.tornemex.friend.adapter.ShowAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.ShowInfoBean;
import com.tornemex.friend.protocol.GetHottestShowInfoListNet;
import com.tornemex.friend.ui.activity.ShowDetailsActivtiy;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc  最热秀友
 */
public class ShowHotFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener{
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.rv)
    RecyclerView mRv;
    private ShowAdapter mAdapter;
    /**
     * The last parsed list; it is the list the adapter shows, and item clicks, comment events and
     * like results index into it by adapter position.
     */
    private List<ShowInfoBean> mBean;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    @Override
    protected void init() {
        // The request runs on a worker thread and its result is posted back to the UI thread, so
        // initSwipeRefreshLayout below always runs before initAdapter.
        getHottestShowInfoList();
        initSwipeRefreshLayout();
    }

    private void getHottestShowInfoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId",GApp.mUserInfo.uId);
        map.put("pageSize",Constants.PAGE_SIZE);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetHottestShowInfoListNet net = new GetHottestShowInfoListNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // loadData blocks this worker thread; the result is handed to the UI
                        // thread because views and the adapter may only be touched there.
                        final BaseCodeHasDataBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data != null) {
                                    // Success needs data present and a code other than 1: for
                                    // example, code 0 with a JSON array is parsed and shown, while
                                    // code 1 or null data shows msg as a warning.
                                    if (data.data != null && data.code != 1) {
                                        mBean = JSON.parseArray(data.data, ShowInfoBean.class);
                                        initAdapter(mBean);
                                        // mSwipeLayout is null if the view was unbound before the
                                        // response arrived, so the pull gesture is turned on only
                                        // while the view exists.
                                        if (mSwipeLayout != null) {
                                            mSwipeLayout.setEnabled(true);
                                        }
                                    } else {
                                        MyToast.warn(data.msg);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // With no attached activity there is nothing to show the error on, so the
                        // toast is skipped.
                        if (getActivity() == null) {
                            return;
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.error(UIUtils.getString(R.string.request_error));
                            }
                        });
                    }
                }
            }).start();
        }catch (Exception e){
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }
    private void initAdapter(List<ShowInfoBean> showInfoBeen) {
        // The "hot" tag matches the MessageEvent type that updateComment filters on.
        mAdapter = new ShowAdapter("hot",getActivity(),showInfoBeen);
        // If the view is already unbound the adapter is still built, but it is not attached to any
        // RecyclerView.
        if (mRv != null){
            mRv.setAdapter(mAdapter);
        }
        mAdapter.setOnItemClickListener(this);
    }
    private void initSwipeRefreshLayout() {
        mSwipeLayout.setOnRefreshListener(this);
        // 设置刷新时动画的颜色，可以设置4个
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Item changes do not resize the RecyclerView, which lets it skip full layout passes.
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // super.onCreateView supplies the root to bind against; the EventBus registration is
        // undone in onDestroyView, so comment events are taken only while the view exists.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void updateComment(MessageEvent messageEvent){
        String type = messageEvent.type;
        if ("hot".equals(type)){
            int position = messageEvent.position;
            String content = messageEvent.commentContent;
            String userName = messageEvent.commentUserName;
            if (null != content && null != userName){
                // position indexes mBean directly, so it must be a position from this list.
                ShowInfoBean bean = mBean.get(position);
                List<ShowInfoBean.SCommentListBean> list = bean.sCommentList;
                ShowInfoBean.SCommentListBean comment = new ShowInfoBean.SCommentListBean();
                comment.sCommentContent = content;
                comment.uName = userName;
                list.add(comment);
                bean.sCommentList = list;
                bean.sCommentCount++;
                // setData replaces the item at position and refreshes only that row.
                mAdapter.setData(position,bean);
            }
        }
    }


    @Override
    public void onRefresh() {
        // Before the first load has built an adapter, a pull only stops the spinner and falls back
        // to the initial load, which creates the adapter.
        if (mAdapter == null) {
            mSwipeLayout.setRefreshing(false);
            getHottestShowInfoList();
            return;
        }
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候可以上拉加载
        final Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetHottestShowInfoListNet net = new GetHottestShowInfoListNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the initial load, a null response here shows an error
                                // toast.
                                if (data == null) {
                                    MyToast.error("请求失败!");
                                }else if (data.data != null && data.code != 1) {
                                    mBean = JSON.parseArray(data.data, ShowInfoBean.class);
                                    // setNewData hands the adapter the same list object now held
                                    // in mBean, so positions in both stay aligned.
                                    mAdapter.setNewData(mBean);
                                } else {
                                    MyToast.warn(data.msg);
                                }
                                // Each outcome turns load-more back on and stops the spinner,
                                // undoing the setup at the start of the method.
                                mAdapter.setEnableLoadMore(true);
                                if (mSwipeLayout != null) {
                                    mSwipeLayout.setRefreshing(false);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getActivity() == null) {
                            return;
                        }
                        // The exception path restores load-more and the spinner in the same way as
                        // a completed response.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.error(UIUtils.getString(R.string.refresh_error));
                                mAdapter.setEnableLoadMore(true);
                                if (mSwipeLayout != null) {
                                    mSwipeLayout.setRefreshing(false);
                                }
                            }
                        });
                    }
                }
            }).start();
        }catch (Exception e){
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            mSwipeLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 881 is the request code that onActivityResult checks for; the position extra is read
        // back there from the result intent.
        startActivityForResult(new Intent(UIUtils.getContext(), ShowDetailsActivtiy.class)
                .putExtra("showInfoId", mBean.get(position).sId)
                .putExtra("position", position), 881);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result 888 for request 881 marks the item as liked: its like count rises by one,
        // isLike becomes 1 and the row is redrawn. A missing position reads as -1 and is ignored.
        if (requestCode == 881 && resultCode == 888) {
            int position = intent.getIntExtra("position", -1);
            if (position == -1) {
                return ;
            }
            mBean.get(position).sLikeCount++;
            mBean.get(position).isLike=1;
            mAdapter.setData(position, mBean.get(position));
        }
    }
}
