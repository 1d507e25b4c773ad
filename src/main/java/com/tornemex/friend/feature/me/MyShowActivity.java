/*
 * Loads the current user's shows page by page on a background thread and applies each result on
 * the UI thread. The first page replaces the adapter's data and toggles the empty label; later
 * pages are appended through the adapter's load-more callback. The activity also sits between
 * MyShowAdapter and the comment dialog. A MessageEvent received over EventBus records which show
 * and counter to update, and the dialog keeps its draft here through getCommentText and
 * setCommentText. addShowCommentNet then posts the comment and bumps that counter on success.
 */
package com.tornemex.friend.feature.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.entity.DialogFragmentDataCallback;
import com.tornemex.friend.feature.me.adapter.MyShowAdapter;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.ShowInfoBean;
import com.tornemex.friend.protocol.AddShowCommentNet;
import com.tornemex.friend.protocol.GetOthersShowInfoNet;
import com.tornemex.friend.ui.activity.ShowDetailsActivtiy;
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

/**
 * The logged-in user's own shows, paged, drawn by MyShowAdapter. A row opens ShowDetailsActivtiy.
 * MyShowAdapter posts the show id and its comment counter, then opens the comment dialog, which
 * sends through addShowCommentNet.
 */
public class MyShowActivity extends BaseActivity implements DialogFragmentDataCallback, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    private MyShowAdapter mAdapter;
    /**
     * Number of the last page loaded. A load-more request raises it before sending and lowers it
     * back if the request fails.
     */
    private int mIndex = 1;
    /**
     * The server's hasmore flag from the last successful load; a value of 1 lets
     * onLoadMoreRequested fetch another page.
     */
    private int mHasmore;
    /**
     * Set by getSid from the adapter's MessageEvent: the show being commented on and its counter.
     */
    public String mSid;
    public TextView mSCommentOk;
    /**
     * The comment dialog's draft between openings.
     */
    private String mCommentText = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets getSid receive the adapter's MessageEvent; onDestroy unregisters
        // so EventBus drops its reference to the finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("我的秀场");
        mRv.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        mAdapter = new MyShowAdapter(this, new ArrayList<ShowInfoBean>());
        mAdapter.setOnLoadMoreListener(this, mRv);
        mAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mAdapter);
        getMyShow(false);
    }

    private void getMyShow(final boolean more) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        // A load-more call sends the incremented page number as a string, so mIndex 1 sends "2". A
        // first load sends Constants.INDEX and leaves mIndex unchanged.
        map.put("pageNumber", more ? ++mIndex + "" : Constants.INDEX);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        // The request runs off the main thread; views are touched only inside runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseCodeHasDataBean data = null;
                try {
                    data = new GetOthersShowInfoNet().loadData(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final BaseCodeHasDataBean result = data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a null result (an exception or no reply) or code 1 is treated as
                        // failure; any other code goes on to parse data.
                        if (result == null || result.code == 1) {
                            MyToast.error(result == null ? UIUtils.getString(R.string.request_error) : result.msg);
                            if (more) {
                                // Rolling back means the retry after loadMoreFail asks for the
                                // same page again: a failed page 3 leaves mIndex at 2.
                                mIndex--;
                                mAdapter.loadMoreFail();
                            }
                            return;
                        }
                        mHasmore = result.hasmore;
                        List<ShowInfoBean> list = JSON.parseArray(result.data, ShowInfoBean.class);
                        if (more) {
                            mAdapter.addData(list);
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.setNewData(list);
                            // The empty label is updated only on a first load; appended pages
                            // never change it.
                            tvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onLoadMoreRequested() {
        // Ends paging when the last load did not report more pages, so the adapter shows its end
        // state instead of requesting again.
        if (mHasmore == 1) {
            getMyShow(true);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(new Intent(UIUtils.getContext(), ShowDetailsActivtiy.class)
                .putExtra("showInfoId", mAdapter.getData().get(position).sId));
    }

    @Subscribe
    public void getSid(MessageEvent event) {
        mSid = event.mSid;
        mSCommentOk = event.sCommentOk;
    }

    @Override
    public String getCommentText() {
        // Returns the saved draft, which starts empty, so reopening the dialog restores unsent
        // text.
        return mCommentText;
    }

    @Override
    public void setCommentText(String text) {
        mCommentText = text;
    }

    /**
     * Sends a comment on show sId. On code 0 the counter posted with the show goes up by one.
     */
    public void addShowCommentNet(String sId, String uId, String uName, String text) {
        Map<String, Object> map = new HashMap<>();
        map.put("showInfoId", sId);
        map.put("commentUserId", uId);
        map.put("commentUserName", uName);
        map.put("commentContent", text);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        // Captured now so that the counter that rises belongs to this comment's show, even if
        // another MessageEvent arrives before the reply.
        final TextView countView = mSCommentOk;
        new Thread(new Runnable() {
            @Override
            public void run() {
                CodeBean data = null;
                try {
                    data = new AddShowCommentNet().loadData(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final CodeBean result = data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.code == 0) {
                            MyToast.success("评论秀场成功!");
                            // Adds one to the number shown: a counter reading 4 becomes 5.
                            countView.setText(Integer.parseInt(countView.getText().toString()) + 1 + "");
                        } else {
                            MyToast.error("评论秀场失败!");
                        }
                    }
                });
            }
        }).start();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }
}
