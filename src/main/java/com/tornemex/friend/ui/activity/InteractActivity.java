/*
 * Shows three invitation list fragments in a ViewPager with a TabLayout, plus a drop-down filter
 * panel shared by all tabs. onCreate binds the views, picks tab text sizes from the screen
 * density, builds the pages and their custom tab views, and adds tab-selection styling. It then
 * fetches filter options on a worker thread. The popup is built only when that fetch yields a
 * list; until then popupWindow stays null and the filter button does nothing.
 */
package com.tornemex.friend.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.FilterPlayAdapter;
import com.tornemex.friend.adapter.FxAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.FilterBean;
import com.tornemex.friend.protocol.GetPlayScreenInfoNet;
import com.tornemex.friend.ui.fragment.AAInviteFragment;
import com.tornemex.friend.ui.fragment.FreeInviteFragment;
import com.tornemex.friend.ui.fragment.HisInviteFragment;
import com.tornemex.friend.utils.DisplayUtil;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InteractActivity extends BaseActivity {

    @Bind(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @Bind(R.id.iv_filter)
    ImageView ivFilter;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.tab)
    TabLayout mTab;

    /**
     * Filter groups from the server. The popup's adapter edits the select flags on these same
     * objects, so listeners receive the user's choices through this list.
     */
    private List<FilterBean> activityFilterList;
    private PopupWindow popupWindow;
    /**
     * Tracks whether the popup should be open; both the filter button and the popup's dismiss
     * callback toggle it.
     */
    private boolean clickFilter;

    /**
     * Tab title sizes in dip for unselected and selected tabs. They are converted with
     * DisplayUtil.dip2px before use and set by initTextSize.
     */
    private int normalSize = 5;
    private int selectSize = 6;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_interact;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initTextSize();

        initFragment();

        initListener();

        getActivityFilterData();

    }

    /**
     * A density of exactly 2.0 gives sizes 7 and 9; any other density, such as 1.5 or 3.0, gives 5
     * and 6. This must run before initFragment, because getTabView reads these sizes.
     */
    private void initTextSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        if (density == 2) {
            normalSize = 7;
            selectSize = 9;
        } else {
            normalSize = 5;
            selectSize = 6;
        }
    }

    /**
     * The order of the pages fixes tab indexes 0, 1 and 2, which getTabView and the filter
     * listeners rely on.
     */
    private void initFragment() {
        List<Pair<String, Fragment>> items = new ArrayList<>();
        items.add(new Pair<String, Fragment>("TA请", new HisInviteFragment()));
        items.add(new Pair<String, Fragment>("AA", new AAInviteFragment()));
        items.add(new Pair<String, Fragment>("免费", new FreeInviteFragment()));
        mViewPager.setAdapter(new FxAdapter(getSupportFragmentManager(), items));
        mTab.setupWithViewPager(mViewPager);

        //设置Tab自定义View
        for (int i = 0; i < mTab.getTabCount(); i++) {
            // setupWithViewPager creates one tab per adapter page, and each tab gets a custom
            // title view. getTabAt returns null for an index out of range, hence the check.
            TabLayout.Tab tab = mTab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }

        // Posted to the tab's message queue, so the indicator is set after the custom tabs above
        // are in place rather than during this call.
        mTab.post(new Runnable() {
            @Override
            public void run() {
                UIUtils.setIndicator(mTab, 20, 20);
            }
        });
    }

    /**
     * Callbacks for the popup's confirm button. position is the selected tab index, and the list
     * is activityFilterList with its current select flags.
     */
    public interface HisFilterSureListener {
        void onFilterSure(int position,List<FilterBean> activityFilterList);
    }

    public interface AAFilterSureListener {
        void onFilterSure(int position,List<FilterBean> activityFilterList);
    }

    public interface FreeFilterSureListener {
        void onFilterSure(int position,List<FilterBean> activityFilterList);
    }

    /**
     * Each setter replaces the earlier listener, so there is at most one listener per kind; a null
     * field is skipped on confirm.
     */
    private HisFilterSureListener hisListener;
    private AAFilterSureListener aaListener;
    private FreeFilterSureListener freeListener;

    /**
     * A selection change resizes the title and shows or hides the underline; reselecting a tab
     * does nothing. The first tab's starting look comes from getTabView, because adding this
     * listener fires no event for the tab already selected.
     */
    private void initListener() {
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = (TextView) customView.findViewById(R.id.tv_type);
                    View view = customView.findViewById(R.id.view_indicator);
                    textView.setTextSize(DisplayUtil.dip2px(UIUtils.getContext(), selectSize));
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = (TextView) customView.findViewById(R.id.tv_type);
                    View view = customView.findViewById(R.id.view_indicator);
                    textView.setTextSize(DisplayUtil.dip2px(UIUtils.getContext(), normalSize));
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds one tab title view. Position 0 starts selected, with the larger size and a visible
     * indicator. Every other position starts small with the indicator gone, and any position above
     * 1 gets the third title.
     */
    private View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.custom_tablayout_play, null);
        TextView textView = (TextView) v.findViewById(R.id.tv_type);
        View view = v.findViewById(R.id.view_indicator);

        if (position == 0) {
            textView.setText("TA请");
            textView.setTextSize(DisplayUtil.dip2px(this, selectSize));
            view.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            textView.setText("AA");
            textView.setTextSize(DisplayUtil.dip2px(this, normalSize));
            view.setVisibility(View.GONE);
        } else {
            textView.setText("免费");
            textView.setTextSize(DisplayUtil.dip2px(this, normalSize));
            view.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Requests filter options with an empty body wrapped by getBaseJson. The network call runs on
     * a new thread, and the result is handed back through runOnUiThread, because it assigns
     * activityFilterList and builds views.
     */
    private void getActivityFilterData() {
        JSONObject requestObject = new JSONObject(new HashMap<String, Object>());
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(requestObject);

        final GetPlayScreenInfoNet net = new GetPlayScreenInfoNet();

        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Exceptions from loadData are only printed here. The outer catch covers
                        // only creating and starting the thread.
                        final BaseCodeHasDataBean data = net.loadData(json);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null response or null data leaves popupWindow unset, so the
                                // filter button does nothing.
                                if (data == null || data.data == null) {
                                    return;
                                }
                                // code 1 carries no filter data
                                if (data.code != 1) {
                                    activityFilterList = JSON.parseArray(data.data, FilterBean.class);

                                    if (activityFilterList != null) {
                                        initPopupWindow();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    /**
     * Inflates the filter panel, preselects the first option of every group and makes each group
     * single-choice. It also wires the close and confirm buttons. Each FilterBean needs at least
     * one entry in list, because entry 0 is marked selected.
     */
    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_filter_play, null);
        ListView recyclerView = (ListView) view.findViewById(R.id.recyclerView);


        int size = activityFilterList.size();
        for (int i = 0; i < size; i++) {
            FilterBean filterBean = activityFilterList.get(i);
            filterBean.list.get(0).select = true;
        }

        final FilterPlayAdapter adapter = new FilterPlayAdapter(activityFilterList);
        // For a group of three options where position 2 is tapped, entry 2 becomes true and
        // entries 0 and 1 become false; the whole list then redraws.
        adapter.setOnSubFilterClickListener(new FilterPlayAdapter.OnSubFilterClickListener() {
            @Override
            public void onSubFilterClick(FilterBean item, int position) {
                item.list.get(position).select = true;
                int count = item.list.size();
                for (int i = 0; i < count; i++) {
                    if (i != position) {
                        item.list.get(i).select = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.view_place).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Confirm and cancel both keep the edited select flags, so they carry over into the next
        // opening.
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every registered listener gets the same tab index, whichever fragment registered
                // it.
                int tabPosition = mTab.getSelectedTabPosition();
                if(hisListener != null){
                    hisListener.onFilterSure(tabPosition,activityFilterList);
                }
                if(aaListener != null){
                    aaListener.onFilterSure(tabPosition,activityFilterList);
                }
                if(freeListener != null){
                    freeListener.onFilterSure(tabPosition,activityFilterList);
                }
                popupWindow.dismiss();
            }
        });


        // Being focusable with a non-null background lets the popup take key input and be
        // dismissed by the back key or by a touch outside it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.FileterPopup);

        // Any dismissal, whether from a button, an outside touch or the back key, flips
        // clickFilter and restores the normal icon. ivFilter is checked because unbind can set it
        // to null.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clickFilter = !clickFilter;
                if (ivFilter != null) {
                    ivFilter.setImageResource(R.drawable.icon_filter_normal);
                }
            }
        });
    }

    /**
     * Back finishes the screen. The filter area toggles the popup and does nothing until
     * initPopupWindow has run.
     */
    @OnClick({R.id.back, R.id.rl_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_filter:
                if (popupWindow == null) {
                    return;
                }
                // When the flag turns true, the icon switches and the popup opens below rlToolBar.
                // When it turns false, dismiss runs the dismiss listener, which flips the flag
                // once more.
                clickFilter = !clickFilter;
                if (clickFilter) {
                    ivFilter.setImageResource(R.drawable.icon_filter_select);
                    popupWindow.showAsDropDown(rlToolBar);
                } else {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Stores the callback used by the confirm button; passing null stops its calls.
     */
    public void setOnHisFilterSureListener(HisFilterSureListener listener){
        hisListener = listener;
    }

    public void setOnAAFilterSureListener(AAFilterSureListener listener){
        aaListener = listener;
    }

    public void setOnFreeFilterSureListener(FreeFilterSureListener listener){
        freeListener = listener;
    }

}
