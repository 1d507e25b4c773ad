/*
 * Shows activity categories as tabs. init fetches the full type list on a worker thread, and the
 * result is handled on the UI thread through the host activity. Entries with parentId 0 become the
 * tabs, and the matching children of each one are grouped into a SubProjectBean. Each tab's page
 * is a SubClassifyFragment that receives its own type and the whole grouped list. The search row
 * opens SearchClassifyActivity.
 */
package com.tornemex.friend.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.FxAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.modle.BaseCodeDataBean;
import com.tornemex.friend.modle.GetActivityTypeListBean;
import com.tornemex.friend.modle.SubProjectBean;
import com.tornemex.friend.protocol.GetActivityTypeListNet;
import com.tornemex.friend.ui.activity.SearchClassifyActivity;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyFragment extends BaseFragment {
    @Bind(R.id.tab)
    TabLayout mTab;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Full flat list parsed from the response; both derived lists below are rebuilt from it on
     * every successful load.
     */
    private List<GetActivityTypeListBean> mTypeListBeen;
    /**
     * Only the first-level entries (parentId 0), in response order; each one becomes one tab.
     */
    private ArrayList<GetActivityTypeListBean> mTopTypes;
    private List<SubProjectBean> mSubProjects;
    private BaseActivity activity;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_classify;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so the worker thread can post its result back through runOnUiThread. The cast
        // requires the host to be a BaseActivity. Set before init (run by super.onCreateView)
        // starts that thread.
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
        getActivityTypeList();
    }

    private void getActivityTypeList() {
        Map<String, Object> map = new HashMap<>();
        // The request carries no parameters of its own: an empty object is wrapped by getBaseJson.
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));

        final GetActivityTypeListNet net = new GetActivityTypeListNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Blocking network call, so it runs off the UI thread; a null result is
                        // reported as a network error below.
                        final  BaseCodeDataBean data = net.loadData(json);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Three outcomes: null means no usable answer, code 0 means
                                // success, and any other code shows a failure toast.
                                if (data == null) {
                                    MyToast.warn("网络错误");
                                } else if (data.code == 0) {
                                    mTypeListBeen = JSON.parseArray(data.data, GetActivityTypeListBean.class);

                                mTopTypes = new ArrayList<>();

                                //一级分类
                                for (int i = 0; i < mTypeListBeen.size(); i++)
                                    if (mTypeListBeen.get(i).parentId == 0) {
                                        mTopTypes.add(mTypeListBeen.get(i));
                                    }

                                mSubProjects = new ArrayList<>();

                                //每个一级分类下的子分类, 不含"其他"
                                List<GetActivityTypeListBean> subItems;
                                // Exactly one SubProjectBean is added per first-level entry, in the
                                // same order, so mSubProjects index i belongs to mTopTypes index i.
                                for (int i = 0; i < mTopTypes.size(); i++) {
                                    subItems = new ArrayList<>();
                                    // title stays empty unless at least one child matches, so a
                                    // first-level entry with no kept children yields a
                                    // SubProjectBean with an empty title and an empty list.
                                    // Example: top entry id 5 named A, with children B and 其他 both
                                    // having parentId 5, gives title A and items [B].
                                    String title = "";
                                    for (int j = 0; j < mTypeListBeen.size(); j++) {
                                        if (mTypeListBeen.get(j).parentId == mTopTypes.get(i).id && !mTypeListBeen.get(j).name.contains("其他")) {
                                            title = mTopTypes.get(i).name;
                                            subItems.add(mTypeListBeen.get(j));
                                        }
                                    }
                                    mSubProjects.add(new SubProjectBean(title, subItems));
                                }

                                // The response can arrive after the fragment was detached, or
                                // after its view was destroyed and unbind set mViewPager to null.
                                // Building tabs then would touch views that no longer exist.
                                if (isAdded() && mViewPager != null) {
                                    initTabLayout();
                                }
                            } else {
                                MyToast.warn("访问失败");
                            }
                        }
                    });

                } catch(Exception e){
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.error(UIUtils.getString(R.string.request_error));
                        }
                    });
                }
            }
        }).

        start();
    } catch(
    Exception e)

    {
        // This only covers starting the thread. Failures inside the load are caught in run and
        // reported on the UI thread.
        MyToast.error(UIUtils.getString(R.string.request_error));
        e.printStackTrace();
    }

}

    private void initTabLayout() {
        List<Pair<String, Fragment>> items = new ArrayList<>();

        for(GetActivityTypeListBean bean: mTopTypes){
            // Every page receives the complete mSubProjects list together with its own first-level
            // bean.
            items.add(new Pair<String, Fragment>(bean.name,new SubClassifyFragment(bean,mSubProjects)));
        }

        // The child fragment manager is used because these pages live inside this fragment.
        mViewPager.setAdapter(new FxAdapter(getChildFragmentManager(),items));
        // Keeps every page alive instead of recreating neighbours on swipe. With 4 tabs the limit
        // is 3, so all 4 pages stay created.
        mViewPager.setOffscreenPageLimit(items.size()-1);
        // The true flag makes the tab strip repopulate its tabs when the pager adapter's data
        // changes.
        mTab.setupWithViewPager(mViewPager,true);
    }

    @OnClick(R.id.ll_search)
    public void onViewClicked() {
        // Opened from this fragment's activity with no extras.
        startActivity(new Intent(getActivity(), SearchClassifyActivity.class));
    }
}
