/*
 * Lists the comments of one activity in a RecyclerView with paged loading; the activity id comes
 * from the host intent's activityId extra. init loads the first page on a worker thread and builds
 * the adapter when it arrives. Later pages are requested through onLoadMoreRequested and appended
 * to the adapter. While its view exists, the fragment also listens on the default EventBus. On a
 * refresh-comment event it asks the host ActivityDetailActivity to reload the activity
 * information.
 */
package com.tornemex.friend.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.utils.HttpUtils;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.ActivityCommentAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.GetACommentListByAIdBean;
import com.tornemex.friend.protocol.GetACommentListByAIdNet;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv)

    RecyclerView mRv;
    /**
     * Host activity, cast in init, so this fragment must be placed in an ActivityDetailActivity.
     */
    private ActivityDetailActivity mActivity;


    private List<GetACommentListByAIdBean.DataBean> mPlBeenList = new ArrayList<>();//评价列表
    private ActivityCommentAdapter mPlAdapter;
    /**
     * Page number of the last page requested by load-more. It starts at 1, is raised before each
     * request and lowered again when that request fails, so a retry asks for the same page.
     */
    private int mIndex = 1;
    /**
     * hasmore value from the latest response: 1 allows another load-more request, and any other
     * value ends paging.
     */
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_comment;
    }


    @Override
    protected void init() {
        mActivity = (ActivityDetailActivity) getActivity();

        // setHasFixedSize tells the RecyclerView that content changes do not alter its own size.
        // Nested scrolling is turned off so it passes no scroll deltas to a parent.
        mRv.setHasFixedSize(true);
        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));

        getNetGetACommentListByAId();
    }

    //联网请求查看所有评价
    private void getNetGetACommentListByAId() {

        Map<String, Object> sqMap = new HashMap<>();
        sqMap.put("pageSize", Constants.PAGE_SIZE);
        sqMap.put("activityId", getActivity().getIntent().getStringExtra("activityId"));
        // The first page is requested with Constants.INDEX, not with mIndex.
        sqMap.put("pageNumber", Constants.INDEX);

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(sqMap));

        final GetACommentListByAIdNet net = new GetACommentListByAIdNet();
        new Thread() {
            @Override
            public void run() {
                try {
                    final GetACommentListByAIdBean data = net.loadData(json);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view may already be destroyed and unbound when the response
                            // arrives; the result is then dropped.
                            if (mRv == null) {
                                return;
                            }
                            // A non-zero code shows a no-data toast and builds no adapter. An
                            // exception during loading is only printed, so the list is then left
                            // without an adapter.
                            if (data.code != 0) {
                                MyToast.error(UIUtils.getString(R.string.no_data));
                            } else {
                                mHasmore = data.hasmore;
                                // This first page replaces the field and is handed to the new
                                // adapter in initAdapter.
                                mPlBeenList = JSON.parseArray(data.data, GetACommentListByAIdBean.DataBean.class);
                                initAdapter();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }.start();
    }

    //Adapter
    private void initAdapter() {
        mPlAdapter = new ActivityCommentAdapter(getActivity(), mPlBeenList);
        // Registers this fragment as the load-more listener; the adapter calls onLoadMoreRequested
        // when the list is scrolled to its end.
        mPlAdapter.setOnLoadMoreListener(this, mRv);
        mPlAdapter.isFirstOnly(true);
        mRv.setAdapter(mPlAdapter);

        mPlAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch(view.getId()){
                    // Tapping a like count only changes the displayed item: the icon becomes
                    // like_select and the number shown rises by one, for example 12 becomes 13.
                    // Nothing is sent to the server here.
                    case R.id.aCommentLikeCount:
                        Drawable drawable = UIUtils.getResources().getDrawable(R.drawable.like_select);
                        // setCompoundDrawables uses the drawable's bounds as they are, so they are
                        // set to its minimum size first, or the icon would not show.
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        TextView likeView = (TextView) view;
                        likeView.setCompoundDrawables(drawable,null,null,null);
                        ((TextView) view).setText(Integer.parseInt(((TextView) view).getText().toString())+1+"");

                        break;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Registered when the view is created and unregistered in onDestroyView, so events arrive
        // only while the view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);

    }

    /**
     * 收到刷新评论事件后, 重新加载活动信息
     */
    @Subscribe
    public void getComment(MessageEvent event) {
        // Only refreshComment equal to 1 triggers a reload, and other values are ignored. With
        // @Subscribe's default thread mode this runs on the thread that posted the event.
        if (event.refreshComment == 1) {

            mActivity.getActivityInfoById(1);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        Map map = new HashMap<>();
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("activityId", getActivity().getIntent().getStringExtra("activityId"));
        // Pre-increment: when mIndex is 1, page 2 is requested and mIndex becomes 2. The value is
        // sent as a string.
        map.put("pageNumber", ++mIndex + "");
        getAddDataPageList(map);
    }

    private void getAddDataPageList(Map map) {
        // Paging stops without a request when the loaded list holds fewer items than one page. For
        // example, if PAGE_SIZE were 10 and the first page returned 7 comments, loadMoreEnd is
        // called at once. PAGE_SIZE is a string, hence parseInt.
        if (mPlAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            mPlAdapter.loadMoreEnd();
        } else {
            // With at least a full page loaded, the server's hasmore flag decides, and only 1
            // leads to another request.
            if (mHasmore != 1) {
                mPlAdapter.loadMoreEnd();
            } else {
                //评价分页
                JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));

                final GetACommentListByAIdNet net = new GetACommentListByAIdNet();
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            final GetACommentListByAIdBean data = net.loadData(json);
                            // The result is posted to the main thread through OkGo's helper, which
                            // needs no activity reference.
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Failure undoes the increment from onLoadMoreRequested, so
                                    // the next load-more asks for the same page again.
                                    // loadMoreFail lets the adapter show its retry state.
                                    if (data == null || data.code != 0) {
                                        MyToast.error("请求失败!");
                                        mIndex--;
                                        mPlAdapter.loadMoreFail();
                                    } else {
                                        // hasmore is refreshed before appending, so the next
                                        // onLoadMoreRequested sees the latest flag.
                                        mHasmore = data.hasmore;
                                        try {
                                            mPlAdapter.addData(JSON.parseArray(data.data, GetACommentListByAIdBean.DataBean.class));
                                            mPlAdapter.loadMoreComplete();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An exception from the request is handled like a failed
                                    // response, except that no toast is shown.
                                    mIndex--;
                                    mPlAdapter.loadMoreFail();
                                }
                            });
                        }


                    }

                }.start();
            }
        }
    }
}
