/*
 * Drives the interact screen inside MainActivity: a location label with a city picker, a banner
 * header, shortcut entries that open other activities, and a ViewPager holding two child fragments
 * behind a TabLayout with custom tab views. Two background requests fill a filter list for each
 * tab. Reselecting a tab opens a popup built from that tab's list, and picking a filter renames
 * the tab and posts the choice on EventBus. onTabReselected stores the tab's label and arrow views
 * and sets reSelected, and the popup callbacks and onDataRefresh later read that shared state. The
 * fragment registers with EventBus in onCreateView and unregisters in onDestroyView.
 */
package com.tornemex.friend.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.FilterAdapter;
import com.tornemex.friend.adapter.FxAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.callback.MyHeaderViewClickListener;
import com.tornemex.friend.feature.me.model.GetMyHomePageDataBean;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.CityBean;
import com.tornemex.friend.modle.FilterBean;
import com.tornemex.friend.modle.RollHeaderModel;
import com.tornemex.friend.protocol.GetActivityScreenInfoNet;
import com.tornemex.friend.protocol.GetScreenInfoNet;
import com.tornemex.friend.ui.activity.BidActivity;
import com.tornemex.friend.ui.activity.InteractActivity;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.ui.activity.MySkillActivity;
import com.tornemex.friend.ui.activity.ShowActivity;
import com.tornemex.friend.ui.activity.VideoChatListActivity;
import com.tornemex.friend.utils.GetJsonDataUtil;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.AppBarStateChangeListener;
import com.tornemex.friend.view.MyToast;
import com.tornemex.friend.widget.RollHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InteractFragment extends BaseFragment {

    /**
     * The generated ViewBinder sets these fields, and ButterKnife.unbind in onDestroyView clears
     * them to null.
     */
    @Bind(R.id.tab)
    TabLayout tabLayout;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.location)
    RelativeLayout location;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    /**
     * Holds only the last popup shown; its sub-filter and placeholder click handlers dismiss it
     * through this field.
     */
    private PopupWindow popupWindow;
    /**
     * True from a tab reselect until another tab is selected; onDataRefresh acts only while it is
     * true.
     */
    private boolean reSelected;
    /**
     * Arrow and label of the last reselected tab, written in onTabReselected and read by the
     * popup's item and dismiss callbacks and by onDataRefresh.
     */
    private ImageView imageView;
    private TextView textView;
    /**
     * Entries parsed from city.json on each location click, kept so the picker callback can map
     * the chosen name back to an id.
     */
    private List<CityBean> mCityBeen;
    /**
     * Id of the last matched city, posted when the picker is dismissed; stays null until a name
     * match with a four-character id is found.
     */
    private String addressId;
    /**
     * Filled asynchronously by the two fetch methods and null until their responses arrive.
     */
    private List<FilterBean> recommendFilterList, activityFilterList;
    private MainActivity activity;
    private RollHeaderView headerView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_interact;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on the view the base class inflated, and the EventBus registration here is
        // paired with the unregister in onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void init() {
        // The cast requires a MainActivity host, and the banner data is read from that activity.
        activity = (MainActivity) getActivity();
        EventBus.getDefault().post(new MessageEvent(0));
        // The fetches only write the filter list fields, which are read when a popup opens, so
        // starting them after the views are built is enough.
        initView();
        getRecommendFilterData();
        getActivityFilterData();
        initListener();
    }

    private void initView() {
        GetMyHomePageDataBean selfBean = GApp.selfBean;
        // With no profile loaded, tvLocation keeps its layout text; an empty address name shows
        // the nationwide fallback label.
        if (selfBean != null) {
            if (TextUtils.isEmpty(selfBean.uAddressName)) {
                tvLocation.setText("全国");
            } else {
                tvLocation.setText(selfBean.uAddressName);
            }
        }
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The status bar placeholder is visible only while the app bar is fully collapsed;
                // the expanded and in-between states both hide it.
                if (state == State.EXPANDED) {
                    statusBar.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    statusBar.setVisibility(View.VISIBLE);
                } else {
                    statusBar.setVisibility(View.GONE);
                }
            }
        });
        initRollHeaderView();
        // Tab order matters: position 0 is the recommend list and position 1 the activity list,
        // which showFilterPopup and the picker's dismiss handler rely on.
        List<Pair<String, Fragment>> items = new ArrayList<>();
        items.add(new Pair<String, Fragment>("约网红", new RecommendFragment()));
        items.add(new Pair<String, Fragment>("一起玩", new ActivityFragment()));
        viewPager.setAdapter(new FxAdapter(getChildFragmentManager(), items));
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per adapter page, and this loop gives each of them
        // the view from getTabView.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // Posted to the view's queue so the indicator change runs on a later pass of the UI
        // thread, after the tabs added above exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                UIUtils.setIndicator(tabLayout, 20, 20);
            }
        });
    }

    private void initRollHeaderView() {
        headerView = new RollHeaderView(activity);
        getRollHeaderViewData();
    }

    private void getRollHeaderViewData() {
        // The banner models come from MainActivity; with no list, the header is hidden and never
        // added to llHeader.
        List<RollHeaderModel> list = activity.list;
        if (list != null) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setImgUrlData(list);
            // The whole header is sized from the first model's width and height alone.
            headerView.setWidthHeight(list.get(0).width, list.get(0).height);
            llHeader.addView(headerView);
            headerView.setOnHeaderViewClickListener(new MyHeaderViewClickListener(activity));
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the recommend-tab filters off the main thread and stores them on the UI thread.
     * Until the response arrives, recommendFilterList stays null and a popup opened meanwhile gets
     * that null list. The outer catch only covers failing to start the thread; request errors are
     * printed and shown to the user as a request error.
     */
    private void getRecommendFilterData() {
        Map<String, Object> map = new HashMap<>();
        JSONObject json = new JSONObject(map);
        // The empty map becomes an empty JSON object, which getBaseJson turns into the request
        // body.
        json = NetWorkUtil.getInstance().getBaseJson(json);
        final GetScreenInfoNet net = new GetScreenInfoNet();
        final JSONObject finalJson = json;
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(finalJson);
                        // Results are applied on the UI thread, the same thread on which
                        // showFilterPopup reads the list, so no locking is used.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if ((data != null) && (data.data != null)) {
                                    // The list is parsed only when code differs from 1; with code
                                    // 1 or missing data the field keeps its previous value, which
                                    // is null at first.
                                    if (data.code != 1) {
                                        recommendFilterList = JSON.parseArray(data.data, FilterBean.class);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        // The errors caught here include a call on getActivity() after the
                        // fragment has detached; showRequestError filters out that case.
                        e.printStackTrace();
                        showRequestError();
                    }
                }
            }).start();
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    /**
     * Same flow as getRecommendFilterData but with the activity screen request, filling
     * activityFilterList for the second tab.
     */
    private void getActivityFilterData() {
        Map<String, Object> map = new HashMap<>();
        JSONObject json = new JSONObject(map);
        json = NetWorkUtil.getInstance().getBaseJson(json);
        final GetActivityScreenInfoNet net = new GetActivityScreenInfoNet();
        final JSONObject finalJson = json;
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(finalJson);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if ((data != null) && (data.data != null)) {
                                    if (data.code != 1) {
                                        // Parsed into the same FilterBean type as the recommend
                                        // list, so one FilterAdapter class serves both tabs.
                                        activityFilterList = JSON.parseArray(data.data, FilterBean.class);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        showRequestError();
                    }
                }
            }).start();
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    private void showRequestError() {
        // A reply after the fragment has closed lands in the catch through getActivity() being null;
        // that is no request error.
        if (getActivity() == null) {
            return;
        }
        // Posts through the cached MainActivity so the toast runs on the UI thread, since this
        // method is called from worker threads.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.error(UIUtils.getString(R.string.request_error));
            }
        });
    }

    private void initListener() {
        // Selecting styles the new tab, unselecting reverts the old one, and reselecting opens
        // that tab's filter popup.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    // A plain select ends the reselect phase, so onDataRefresh ignores events
                    // until the next reselect.
                    reSelected = false;
                    // These locals shadow the fields, so the fields keep pointing at the last
                    // reselected tab's views.
                    TextView textView = (TextView) customView.findViewById(R.id.tv_tip);
                    ImageView imageView = (ImageView) customView.findViewById(R.id.iv_tip);
                    imageView.setImageResource(R.drawable.triangle_down);
                    imageView.setVisibility(View.VISIBLE);
                    textView.setTextColor(UIUtils.getColor(R.color.tv1));
                    textView.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses what onTabSelected applied: lighter color, normal weight and no arrow.
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = (TextView) customView.findViewById(R.id.tv_tip);
                    ImageView imageView = (ImageView) customView.findViewById(R.id.iv_tip);
                    imageView.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.triangle_up);
                    textView.setTextColor(UIUtils.getColor(R.color.tv2));
                    textView.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    // Stores this tab's views in the fields before the popup opens, because the
                    // popup's item and dismiss callbacks write to them.
                    reSelected = true;
                    textView = (TextView) customView.findViewById(R.id.tv_tip);
                    imageView = (ImageView) customView.findViewById(R.id.iv_tip);
                    imageView.setVisibility(View.VISIBLE);
                    // The arrow points up while the popup is open, and the popup's dismiss
                    // listener turns it back down.
                    imageView.setImageResource(R.drawable.triangle_up);
                    showFilterPopup(tab);
                }
            }
        });
    }

    private void showFilterPopup(TabLayout.Tab tab) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop_filter, null);
        ListView listView = (ListView) view.findViewById(R.id.recyclerView);
        FilterAdapter adapter;
        // The first tab uses the recommend filters with type 1, and any other tab uses the
        // activity filters with type 2; that type comes back with each sub-filter click.
        if (tabLayout.getTabAt(0) == tab) {
            adapter = new FilterAdapter(recommendFilterList, 1);
        } else {
            adapter = new FilterAdapter(activityFilterList, 2);
        }

        adapter.setOnSubFilterClickListener(new FilterAdapter.OnSubFilterClickListener() {
            @Override
            public void onSubFilterClick(FilterBean.SubFilterBean item, int type) {
                // Picking a sub-filter closes the popup, renames the reselected tab to the item's
                // name and posts the item and type on the bus.
                popupWindow.dismiss();
                if (textView != null) {
                    textView.setText(item.name);
                    EventBus.getDefault().post(new MessageEvent(item, type));
                }
            }
        });
        listView.setAdapter(adapter);
        // A placeholder area in the popup layout that closes the popup when tapped.
        View placeView = view.findViewById(R.id.view_place);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        placeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Made focusable and given a background drawable so that a tap outside or the back key
        // dismisses the popup.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.FileterPopup);
        // Shown below the tab row at full parent width and content height.
        popupWindow.showAsDropDown(tabLayout);
        // Runs on every dismissal path (item click, placeholder tap or outside tap) and restores
        // the down arrow on the reselected tab.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.triangle_down);
                }
            }
        });
    }

    /**
     * Position 0 is built in the selected look, with a dark bold label and a visible arrow; any
     * other position gets the lighter label with the arrow hidden. This matches the styling that
     * onTabSelected and onTabUnselected apply, since tab 0 starts selected.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tablayout, null);
        ImageView imageView = (ImageView) v.findViewById(R.id.iv_tip);
        TextView textView = (TextView) v.findViewById(R.id.tv_tip);
        if (position == 0) {
            textView.setTextColor(UIUtils.getColor(R.color.tv1));
            textView.setText("约网红");
            textView.getPaint().setFakeBoldText(true);
            imageView.setImageResource(R.drawable.triangle_down);
        } else {
            textView.setTextColor(UIUtils.getColor(R.color.tv2));
            textView.setText("一起玩");
            imageView.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.triangle_down);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the seven view fields, and unregistering stops onDataRefresh from
        // receiving events.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler for all six clickable views, dispatched by view id; the ViewBinder routes each
     * of those clicks here.
     */
    @OnClick({R.id.location, R.id.ll_show, R.id.ll_video, R.id.ll_activity,
            R.id.ll_bid, R.id.ll_video_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.location:
                // Disabled until the picker is dismissed so repeated taps cannot open several
                // pickers; the picker's dismiss listener enables it again.
                location.setEnabled(false);
                getCity();
                break;
            case R.id.ll_show:
                startActivity(new Intent(activity, ShowActivity.class));
                break;
            case R.id.ll_video:
                startActivity(new Intent(activity, MySkillActivity.class));
                break;
            case R.id.ll_activity:
                startActivity(new Intent(activity, InteractActivity.class));
                break;
            case R.id.ll_bid:
                startActivity(new Intent(activity, BidActivity.class));
                // The bid screen opens with a custom enter animation and no exit animation for the
                // current screen.
                activity.overridePendingTransition(R.anim.center_in, 0);
                break;
            case R.id.ll_video_chat:
                startActivity(new Intent(activity, VideoChatListActivity.class));
                break;
        }
    }

    /**
     * Builds a two-level picker from city.json. Entries with a 2-character id are provinces.
     * Entries with a 4-character id are cities, grouped under the province whose id they start
     * with, for example "1101" under "11". cityNames.get(i) must line up with provinceNames.get(i).
     */
    private void getCity() {
        // The file is read and parsed again on every location click.
        String JsonData = GetJsonDataUtil.getJson(UIUtils.getContext(), "city.json");
        //解析 city.json 数据
        mCityBeen = JSON.parseArray(JsonData, CityBean.class);
        ArrayList<String> provinceNames = new ArrayList<>();
        ArrayList<CityBean> provinces = new ArrayList<>();
        //province
        for (int i = 0; i < mCityBeen.size(); i++) {
            if (mCityBeen.get(i).id.length() == 2) {
                provinceNames.add(mCityBeen.get(i).name);
                provinces.add(mCityBeen.get(i));
            }
        }
        //city
        List<ArrayList<String>> cityNames = new ArrayList<>();
        // Scans every entry once per province, so the work grows with provinces times entries.
        for (int i = 0; i < provinceNames.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            for (int c = 0; c < mCityBeen.size(); c++) {
                if (mCityBeen.get(c).id.length() == 4) {
                    if (mCityBeen.get(c).id.startsWith(provinces.get(i).id)) {
                        CityList.add(mCityBeen.get(c).name);
                    }
                }

            }
            cityNames.add(CityList);
        }

        //选项选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String cityPath = provinceNames.get(options1) + "·" + cityNames.get(options1).get(option2);
                // When the province and city names are equal, only that name is shown: province A
                // with city A shows A, while province A with city B shows A·B.
                if (cityPath.split("·")[0].equals(cityPath.split("·")[1])) {//直辖市添加此判断
                    tvLocation.setText(provinceNames.get(options1));
                } else {
                    tvLocation.setText(cityPath);
                }
                String shownName = tvLocation.getText().toString();
                // With a dot, the city part is matched; otherwise the single shown name is
                // matched. Matching uses contains and keeps only four-character ids, so when
                // several names contain the text, the last matching entry wins.
                if (shownName.contains("·")) {
                    for (int i = 0; i < mCityBeen.size(); i++) {
                        if (mCityBeen.get(i).name.contains(shownName.split("·")[1])) {
                            if (mCityBeen.get(i).id.length() == 4) {
                                addressId = mCityBeen.get(i).id;
                            }
                        }

                    }
                } else {
                    // With no parsed list, the user's stored address is used if user info exists.
                    if (mCityBeen == null) {
                        if (GApp.mUserInfo != null) {
                            addressId = GApp.mUserInfo.uAddress;
                        }
                    } else {
                        for (int i = 0; i < mCityBeen.size(); i++) {
                            if (mCityBeen.get(i).name.contains(shownName)) {
                                if (mCityBeen.get(i).id.length() == 4) {
                                    addressId = mCityBeen.get(i).id;
                                }
                            }
                        }
                    }


                }
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("选择城市")
                .setSubCalSize(18)
                .setTitleSize(17)
                .setContentTextSize(18)
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//是否循环滚动
                .setSelectOptions(1, 1, 1)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss default true
                .isDialog(false)
                .build();

        pvOptions.setPicker(provinceNames, cityNames);//二级选择器
        pvOptions.show();
        // Runs on any dismissal; the id is posted only while the second page is showing, and
        // addressId then holds the last match or null if none was ever found.
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if (viewPager.getCurrentItem() == 1) {
                    EventBus.getDefault().post(new MessageEvent(addressId, true));
                }
                location.setEnabled(true);
            }
        });
    }

    @Subscribe
    public void onDataRefresh(MessageEvent event) {
        // Only acts after a reselect, and only on the label stored by onTabReselected. Which title
        // is restored depends on the event's fragment field and its flag isActivityTab.
        if (reSelected) {
            // An event with activityFragment set and isActivityTab true restores the second tab's
            // title; one with recommendFragment set and isActivityTab false restores the first
            // tab's title. Both write to whichever tab was last reselected.
            if (event.activityFragment != null && event.isActivityTab) {
                if (textView != null) {
                    textView.setText("一起玩");
                }
            } else if (event.recommendFragment != null && !event.isActivityTab) {
                if (textView != null) {
                    textView.setText("约网红");
                }
            }
        }
    }

}
