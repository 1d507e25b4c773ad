/*
 * Shows a two-pane picker of activity types: top-level types on the left and one group of child
 * types per top-level type on the right, under a floating header naming the group at the top.
 * onCreate fetches the whole type list on the main thread and splits it before the adapters are
 * built. Tapping a left row scrolls the right list to the matching group. Scrolling the right list
 * updates and pushes the header and moves the left highlight. Both paths share lastView and
 * isClick.
 */
package com.tornemex.friend.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.LeftAdapter;
import com.tornemex.friend.adapter.RightAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.BaseCodeDataBean;
import com.tornemex.friend.modle.GetActivityTypeListBean;
import com.tornemex.friend.modle.SubProjectBean;
import com.tornemex.friend.protocol.GetActivityTypeListNet;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectProjectActivity extends BaseActivity implements SectionIndexer {
    @Bind(R.id.lv_left)
    ListView lvLeft;
    @Bind(R.id.lv_right)
    ListView lvRight;
    @Bind(R.id.title_layout_catalog)
    TextView title;
    @Bind(R.id.title_layout)
    LinearLayout titleLayout;
    /**
     * Every type from the response, parents and children mixed.
     */
    private List<GetActivityTypeListBean> mTypeListBeen;

    /**
     * Types with parentId 0, in response order; left row i and right group i both refer to entry
     * i.
     */
    private ArrayList<GetActivityTypeListBean> mParentTypes;
    private List<SubProjectBean> mSubProjects;
    private RightAdapter rightAdapter;
    private LeftAdapter leftAdapter;
    /**
     * Left row currently highlighted; null until the first tap or scroll sync.
     */
    private View lastView;
    /**
     * First visible right row at the last scroll callback; it starts at -1 so the first callback
     * always refreshes the header.
     */
    private int lastFirstVisibleItem = -1;
    /**
     * Set by a left tap and cleared at the end of the next onScroll, so the scroll that
     * setSelection causes leaves the tapped highlight alone.
     */
    private boolean isClick;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_project;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Loads synchronously before initView, because the adapters are built from mParentTypes and
        // mSubProjects.
        getActivityTypeList();

        initView();
    }

    /**
     * Fetches with an empty parameter map and blocks the calling thread. Any exception, including
     * one from a null response, shows the error toast and leaves the lists only as far as they
     * were built.
     */
    private void getActivityTypeList() {
        Map<String, Object> map = new HashMap<>();

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetActivityTypeListNet net = new GetActivityTypeListNet();
        try {
            BaseCodeDataBean data = net.loadData(json);
            if (data.code != 0) {
                MyToast.warn(UIUtils.getString(R.string.request_error));
                return;
            }
            mTypeListBeen = JSON.parseArray(data.data, GetActivityTypeListBean.class);
            mParentTypes = new ArrayList<>();
            for (int i = 0; i < mTypeListBeen.size(); i++) {
                if (mTypeListBeen.get(i).parentId == 0) {
                    mParentTypes.add(mTypeListBeen.get(i));
                }
            }
            // Builds one group per parent, in parent order, from the children whose parentId
            // equals that parent's id. Children whose name contains the quoted text are left out.
            // title is set only when a child is kept, so a parent with no kept children gets a
            // group with an empty title and no items.
            mSubProjects = new ArrayList<>();
            for (int i = 0; i < mParentTypes.size(); i++) {
                List<GetActivityTypeListBean> subItems = new ArrayList<>();
                String title = "";
                for (int j = 0; j < mTypeListBeen.size(); j++) {
                    if (mTypeListBeen.get(j).parentId == mParentTypes.get(i).id) {
                        if(!mTypeListBeen.get(j).name.contains("其他")){
                            title = mParentTypes.get(i).name;
                            subItems.add(mTypeListBeen.get(j));

                        }

                    }

                }
                mSubProjects.add(new SubProjectBean(title, subItems));
            }


        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    private void initView() {
        // The tapped row is highlighted before the lastView check, so tapping the current row only
        // repaints it and returns without scrolling. Otherwise the previous row is reset, the
        // right list jumps to the group with the same index, and isClick marks that the coming
        // scroll came from this tap.
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {
                view.setBackgroundColor(UIUtils.getColor(R.color.project_bg));
                TextView tv_menu_name = view.findViewById(R.id.tv_menu_name);
                tv_menu_name.setTextColor(UIUtils.getColor(R.color.main_yellow));
                view.findViewById(R.id.view_flag).setVisibility(View.VISIBLE);
                if (lastView != null) {
                    if (view == lastView) {
                        return;
                    }
                    lastView.setBackgroundColor(UIUtils.getColor(R.color.white));
                    TextView last_tv_menu_name = lastView.findViewById(R.id.tv_menu_name);
                    last_tv_menu_name.setTextColor(UIUtils.getColor(R.color.tv1));
                    lastView.findViewById(R.id.view_flag).setVisibility(View.GONE);

                }

                lvRight.setSelection(position);
                lastView = view;
                isClick = true;
            }
        });
        // The right adapter takes one group per parent and the left adapter the parents, so their
        // positions line up.
        rightAdapter = new RightAdapter(SelectProjectActivity.this, mSubProjects);
        leftAdapter = new LeftAdapter(SelectProjectActivity.this, mParentTypes);
        lvRight.setAdapter(rightAdapter);
        lvLeft.setAdapter(leftAdapter);

        lvRight.setOnScrollListener(mOnScrollListener);
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        //firstVisibleItem：窗体显示的第一个item
        //visibleItemCount：窗体显示了几个item
        //totalItemCount：全部的item
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            try {
                // Positions index into mParentTypes, and sections are order values.
                // getPositionForSection maps an order value back to an index.
                int section = getSectionForPosition(firstVisibleItem);
                int nextSection = 0;
                // With no next group, nextSection stays 0.
                if (firstVisibleItem + 1 < mParentTypes.size()) {
                    nextSection = getSectionForPosition(firstVisibleItem + 1);
                }
                int nextSecPosition = getPositionForSection(nextSection);

                // Runs only when a new right row reaches the top. It resets the header margin and
                // names the header after the group's parent. Unless a tap started this scroll, it
                // also moves the left highlight to the row with the same index.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                    params.topMargin = 0;
                    titleLayout.setLayoutParams(params);
                    title.setText(mParentTypes.get(getPositionForSection(section)).name);
                    if (!isClick) {
                        if (lastView != null) {
                            lastView.setBackgroundColor(UIUtils.getColor(R.color.white));
                            TextView last_tv_menu_name = lastView.findViewById(R.id.tv_menu_name);
                            last_tv_menu_name.setTextColor(UIUtils.getColor(R.color.tv1));
                            lastView.findViewById(R.id.view_flag).setVisibility(View.GONE);

                        }

                        // Converts the adapter position to a child index among the left list's
                        // visible rows; when that row is off screen, getChildAt gives null and no
                        // row is highlighted.
                        lastView = lvLeft.getChildAt(firstVisibleItem - lvLeft.getFirstVisiblePosition());
                        if (lastView != null) {
                            TextView last_tv_menu_name = lastView.findViewById(R.id.tv_menu_name);
                            last_tv_menu_name.setTextColor(UIUtils.getColor(R.color.main_yellow));
                            lastView.findViewById(R.id.view_flag).setVisibility(View.VISIBLE);
                            lastView.setBackgroundColor(UIUtils.getColor(R.color.project_bg));
                        }

                    }
                }


                // When the next group begins on the second visible row, the header is pushed up by
                // how far the top row's bottom edge sits above the header height: with a 60 px
                // header and a bottom edge at 45 px, topMargin becomes -15.
                if (nextSecPosition == firstVisibleItem + 1) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = titleLayout.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                        if (bottom < titleHeight) {
                            float pushedDistance = bottom - titleHeight;
                            params.topMargin = (int) pushedDistance;
                            titleLayout.setLayoutParams(params);
                        } else {
                            if (params.topMargin != 0) {
                                params.topMargin = 0;
                                titleLayout.setLayoutParams(params);
                            }
                        }
                    }
                }
                isClick = false;
                lastFirstVisibleItem = firstVisibleItem;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
    };

    /**
     * Returns no section objects; only the two mapping methods below carry data.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Linear search for the first parent whose order equals sectionIndex; returns -1 when none
     * matches. With unique orders it inverts getSectionForPosition.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < mParentTypes.size(); i++) {
            int section = mParentTypes.get(i).order;
            if (section == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Position indexes mParentTypes directly. An out-of-range position throws, which onScroll
        // catches.
        return mParentTypes.get(position).order;
    }
}
