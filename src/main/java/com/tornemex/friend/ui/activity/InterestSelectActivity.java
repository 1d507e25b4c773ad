/*
 * Lets the user pick up to eight interest tags from a two-level category grid and sends the chosen
 * ids to the server. initData calls getData, which loads every category on a background thread. On
 * the UI thread it then splits the list into top-level parents and per-parent child lists, and
 * calls initView to wire the two grids. Selection lives in the isSelected flags of the child
 * beans, and getStringBuilder rescans them to build the comma-separated id string plus the
 * countList and data lists that the click handlers and saveHobby read. The flag extra decides
 * whether a successful save leads on to AddVGuideActivity or returns the chosen tags to the
 * caller.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.InterestAdapter;
import com.tornemex.friend.adapter.SubInterestAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.feature.me.model.GetPersonalDataBean;
import com.tornemex.friend.feature.me.protocol.UpdateUserTagNet;
import com.tornemex.friend.modle.BaseCodeDataBean;
import com.tornemex.friend.modle.GetActivityTypeListBean;
import com.tornemex.friend.protocol.GetActivityTypeListNet;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.CustomDialog;
import com.tornemex.friend.view.MyToast;
import com.tornemex.friend.widget.ExpandGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterestSelectActivity extends BaseActivity {

    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.tv_skip)
    TextView tvSkip;
    @Bind(R.id.gv_item)
    ExpandGridView gvItem;
    @Bind(R.id.gv_subitem)
    ExpandGridView gvSubitem;
    /**
     * Every category returned by the server, parents and children together; it is only read while
     * getData splits it.
     */
    private List<GetActivityTypeListBean> mTypeListBeen;
    /**
     * Top-level categories shown in gvItem; isBlack is true only on the one currently chosen.
     */
    private List<GetActivityTypeListBean> mParentTypes;
    /**
     * Holds one child list per entry of mParentTypes, in the same index order, so mSubTypes.get(i) holds
     * the children of mParentTypes.get(i).
     */
    private List<List<GetActivityTypeListBean>> mSubTypes = new ArrayList<>();
    private InterestAdapter adapter;
    private SubInterestAdapter subAdapter;
    /**
     * This is the index in mParentTypes of the highlighted category. It starts at 0 because initView
     * highlights the first one.
     */
    private int prePosition = 0;
    private int flag;//注册来的还是设置来的 1 注册 0 设置
    /**
     * countList and data are rebuilt on every getStringBuilder call, so they only reflect the
     * latest scan of mSubTypes.
     */
    private List<GetActivityTypeListBean> countList;
    private ArrayList<GetPersonalDataBean.DataBean.TagListBean> data;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_interestselect;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        //拦截返回键，直接关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // For the back key, false is returned instead of calling super.onKeyDown; every other
            // key gets the default handling.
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
        // Without the extra the page acts as the registration step (1), which is what
        // JobGuideActivity gets, since it starts this page with no extras.
        flag = getIntent().getIntExtra("flag",1);
        if (flag==0){
            //设置来的
            Drawable drawable = getResources().getDrawable(R.mipmap.back);
            // setBounds is required because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws nothing for a drawable with empty bounds.
            drawable.setBounds(0,0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tvSkip.setCompoundDrawables(drawable,null,null,null);
            // Clearing the text leaves only the back icon on the skip view in the settings flow.
            tvSkip.setText("");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The grids stay empty until this asynchronous load succeeds and initView runs.
        getData();
    }

    /**
     * Called only after a successful load. It needs at least one top-level category, because
     * mParentTypes.get(0) throws IndexOutOfBoundsException on an empty list.
     */
    private void initView() {

        //默认选中第一项
        GetActivityTypeListBean activityTypeListBean = mParentTypes.get(0);
        activityTypeListBean.isBlack = true;
        mParentTypes.set(0,activityTypeListBean);
        adapter = new InterestAdapter(mParentTypes);
        subAdapter = new SubInterestAdapter(mSubTypes.get(0));
        gvItem.setAdapter(adapter);
        gvSubitem.setAdapter(subAdapter);
        // Tapping a parent always switches the child grid to that parent's list, but moves the
        // highlight only when the parent changes. Example: with prePosition 0, tapping 2 sets
        // isBlack on item 2, clears it on item 0, refreshes the parent adapter and sets
        // prePosition to 2, which the child click handler then uses to find its list.
        gvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subAdapter.setData(mSubTypes.get(position));
                if (prePosition!=position){
                    GetActivityTypeListBean temp = mParentTypes.get(position);
                    GetActivityTypeListBean preT = mParentTypes.get(prePosition);
                    temp.isBlack = true;
                    preT.isBlack = false;
                    mParentTypes.set(position,temp);
                    mParentTypes.set(prePosition,preT);
                    adapter.setData(mParentTypes);
                    prePosition = position;
                }
            }
        });
        gvSubitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Called first so that countList holds the count from before this tap; the
                // returned string is replaced below.
                StringBuilder stringBuilder = getStringBuilder();
                GetActivityTypeListBean bean = mSubTypes.get(prePosition).get(position);
                //至多选中八个
                if (countList.size()==8&&!bean.isSelected){
                    MyToast.error("最多选择8个！");
                }else {
                    // Reached when fewer than 8 tags are chosen or the tapped tag is already
                    // selected, so the count cannot pass 8. At 8, tapping a selected tag drops the
                    // count to 7, and tapping an unselected one is rejected above.
                    bean.isSelected = !bean.isSelected;
                    mSubTypes.get(prePosition).set(position,bean);
                    // The tapped cell is restyled directly, not through the adapter, so its look
                    // follows isSelected without a full refresh.
                    TextView textView = (TextView) view.findViewById(R.id.type);
                    if (bean.isSelected) {
                        textView.setBackgroundResource(R.drawable.interest_select);
                        textView.setTextColor(UIUtils.getColor(R.color.white));
                    }else {
                        textView.setBackgroundResource(R.drawable.interest_normal);
                        textView.setTextColor(UIUtils.getColor(R.color.tab_color));
                    }

                }
                // Rescanning after the toggle makes the save view show an icon while anything is
                // selected, and go back to its text label when nothing is.
                stringBuilder = getStringBuilder();
                if (stringBuilder.length()!=0){
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_save);
                    drawable.setBounds(0,0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    tvSave.setCompoundDrawables(null,null,drawable,null);
                    tvSave.setText("");
                }else {
                    tvSave.setCompoundDrawables(null,null,null,null);
                    tvSave.setText("保存");
                }


            }
        });

    }

    //获取兴趣爱好数据
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        JSONObject packageJsonObj = new JSONObject(map);
        // No parameters are sent beyond whatever getBaseJson adds to the empty object.
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(packageJsonObj);
        final GetActivityTypeListNet net = new GetActivityTypeListNet();
        // loadData runs on a new thread, and all list and view updates are posted back with
        // runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // 2 读取数据
                    final BaseCodeDataBean data = net.loadData(json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 3 刷新界面
                            if (data.code != 0) {
                                MyToast.warn(UIUtils.getString(R.string.request_error));
                            } else {
                                mTypeListBeen = JSON.parseArray(data.data, GetActivityTypeListBean.class);
                                //parentId = 0 第一层数据源
                                mParentTypes= new ArrayList<>();
                                // Parents are the entries with parentId 0 whose name does not
                                // contain 其他; their order follows the server list.
                                for (int i = 0; i < mTypeListBeen.size(); i++) {
                                    if (mTypeListBeen.get(i).parentId==0&&!mTypeListBeen.get(i).name.contains("其他")){
                                        mParentTypes.add(mTypeListBeen.get(i));
                                    }
                                }
                                //第二层数据源
                                mSubTypes = new ArrayList<>();
                                // Each parent gets one child list, even an empty one, so indexes
                                // in mSubTypes match mParentTypes. A child is kept when its
                                // parentId equals that parent's id and its name lacks 其他, so
                                // children of a dropped parent end up in no list.
                                for (int i = 0; i < mParentTypes.size(); i++) {
                                    List<GetActivityTypeListBean>  items = new ArrayList<>();
                                    for (int j = 0; j < mTypeListBeen.size(); j++) {
                                        if (mTypeListBeen.get(j).parentId==mParentTypes.get(i).id&& !mTypeListBeen.get(j).name.contains("其他")){
                                            items.add(mTypeListBeen.get(j));
                                        }
                                    }
                                    mSubTypes.add(items);
                                }

                                initView();
                            }
                        }
                    });
                } catch (Exception e) {
                    MyToast.error(UIUtils.getString(R.string.request_error));
                    e.printStackTrace();
                }

            }
        }.start();
    }

    @OnClick({R.id.tv_save, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // An empty string means nothing is selected; the warning wording depends on
                // whether skipping is offered.
                StringBuilder stringBuilder = getStringBuilder();
                if (stringBuilder.length()==0){
                    if (flag==0){
                        MyToast.warn("请至少选择一个");
                    }else {
                        MyToast.warn("请至少选择一个或者跳过");
                    }
                }else {
                    //去除末位的“，”
                    String s = stringBuilder.toString();
                    // Every selected id is appended with a trailing comma, so a non-empty string
                    // always ends in one. For example, ids 3 and 7 give "3,7,", which becomes
                    // "3,7".
                    if (s.contains(",")){
                        stringBuilder.deleteCharAt(s.length()-1);
                    }
                    s = stringBuilder.toString();
                    saveHobby(s);
                }
                break;
            case R.id.tv_skip:
                // From registration, skip goes straight to MainActivity without saving. From
                // settings it asks to save only when something is selected, and otherwise just
                // closes.
                if (flag==1) {
                    //注册来的
                    startActivity(new Intent(InterestSelectActivity.this,MainActivity.class));
                    finish();
                }else {//设置来的
                    StringBuilder builder = getStringBuilder();
                    if (builder.length()!=0){
                        dialogShow(builder);
                    }else {
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Walks every child list in order, and for each selected tag appends its id plus a comma, adds
     * the tag to countList and adds a TagListBean carrying its name to data. It returns an empty
     * builder when nothing is selected; callers use its length as the selection test and
     * countList's size for the limit of eight.
     */
    @NonNull
    private StringBuilder getStringBuilder() {
        StringBuilder stringBuilder = new StringBuilder();
        countList = new ArrayList<>();
        data = new ArrayList<>();
        for (int i = 0; i < mSubTypes.size(); i++) {
            List<GetActivityTypeListBean> temp = mSubTypes.get(i);
            for (int j = 0; j < temp.size(); j++) {
                if (temp.get(j).isSelected){
                    countList.add(temp.get(j));
                    stringBuilder.append(temp.get(j).id+",");
                    GetPersonalDataBean.DataBean.TagListBean bean = new GetPersonalDataBean.DataBean.TagListBean();
                    bean.setHobby(temp.get(j).name);
                    data.add(bean);
                }
            }
        }
        return stringBuilder;
    }

    //保存选择的爱好
    private void saveHobby(String s) {
        Map<String, Object> map = new HashMap<>();
        // Sends the comma-separated id string as hobbyIds along with the current user id; loadData
        // returns the Response directly, so the outcome is decided right here.
        map.put("userId", GApp.mUserInfo.uId);
        map.put("hobbyIds",s);
        JSONObject packageJsonObj = new JSONObject(map);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(packageJsonObj);
        UpdateUserTagNet net = new UpdateUserTagNet();
        try {
            Response response = net.loadData(json);
            // A code of 1 keeps the user here with the server's message; any other code counts as
            // saved.
            if (response.code == 1) {
                MyToast.warn(response.msg);
            } else {
                if (flag==1) {//注册来的
                    startActivity(new Intent(InterestSelectActivity.this,AddVGuideActivity.class));
                }else {
                    // In the settings flow the caller receives result code 222, with the
                    // TagListBean list from the latest getStringBuilder scan under the extra
                    // "data".
                    setResult(222,new Intent().putExtra("data",data));
                }
                finish();
            }

        } catch (Exception e) {
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();

        }

    }

    /**
     * Asks whether to save the choices before leaving from settings. The negative button closes
     * without saving, and the positive one trims the trailing comma from builder and saves, with
     * saveHobby closing the page only when the server does not answer with code 1.
     */
    private void dialogShow(final StringBuilder builder) {
        String[] arr = {"您的选择还未保存，是否保存?"};
        String btnMsg = "保存";
        String btnNext = "取消";

        new CustomDialog.Builder(this).setMessages(arr).setShowTitle(false).setCancelable(true).setPrimaryTextColor(UIUtils.getColor(R.color.main_yellow)).setNegativeButton(btnNext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).setPositiveButton(btnMsg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //去除末位的“，”
                String s = builder.toString();
                if (s.contains(",")){
                    builder.deleteCharAt(s.length()-1);
                }
                s = builder.toString();
                saveHobby(s);
            }
        }).show();
    }


}
