/*
 * Shows one show category with a title picked from the "index" intent extra, "hot" and "new"
 * fragment tabs in a ViewPager, and a comment box. Fragments post MessageEvents through EventBus,
 * and getSid stores the selected show id together with that show's comment-count view.
 * addShowCommentNet then posts a comment for that show and adds one to the displayed count.
 * Through DialogFragmentDataCallback, a dialog reads and writes the comment text held in mText.
 * The activity registers with EventBus in initData and unregisters in onDestroy.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.FxAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.entity.DialogFragmentDataCallback;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.protocol.AddShowCommentNet;
import com.tornemex.friend.ui.fragment.SubHotShowFragment;
import com.tornemex.friend.ui.fragment.SubNewShowFragment;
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

public class PrefectureActivity extends BaseActivity implements DialogFragmentDataCallback {

    @Bind(R.id.tab)
    TabLayout mTab;
    @Bind(R.id.tv_title)
    TextView mShowTypeName;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.text)
    EditText mText;
    /**
     * Tab titles paired with their fragments, in tab order. initView rebuilds this list.
     */
    private List<Pair<String, Fragment>> items = new ArrayList<>();
    /**
     * The show that addShowCommentNet comments on. It is null until getSid receives an event with
     * a non-empty id.
     */
    public String mSid;
    /**
     * Comment-count view of the show in mSid. Its text is parsed as an int and written back plus
     * one after a successful comment.
     */
    public TextView mSCommentOk;

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // The index defaults to 0 when the extra is missing. A value outside 0 to 11 leaves the
        // title text unchanged.
        int index = intent.getIntExtra("index", 0);
        switch (index) {

            case 0:
                mShowTypeName.setText("互动瞬间");
                break;
            case 1:
                mShowTypeName.setText("随心爆照");
                break;
            case 2:
                mShowTypeName.setText("运动健身");
                break;
            case 3:
                mShowTypeName.setText("旅游美景");
                break;
            case 4:
                mShowTypeName.setText("美食美酒");
                break;
            case 5:
                mShowTypeName.setText("健康养生");
                break;
            case 6:
                mShowTypeName.setText("传递正能量");
                break;
            case 7:
                mShowTypeName.setText("我是基督徒");
                break;
            case 8:
                mShowTypeName.setText("宠物萌宠");
                break;
            case 9:
                mShowTypeName.setText("时尚艺术");
                break;
            case 10:
                mShowTypeName.setText("爱车秀");
                break;
            case 11:
                mShowTypeName.setText("美妆奢品");
                break;
        }
        initView();
        super.initData();
        listener();
        // onDestroy unregisters, so the registration and unregistration pair up over the
        // activity's life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_prefecture;
    }

    private void initView() {

        // Clearing first keeps the list at exactly two entries if initView runs again.
        if (items.size() > 0) {
            items.clear();
        }

        items.add(new Pair<String, Fragment>("最热", new SubHotShowFragment()));

        items.add(new Pair<String, Fragment>("最新", new SubNewShowFragment()));

        mViewPager.setAdapter(new FxAdapter(getSupportFragmentManager(), items));
        mTab.setupWithViewPager(mViewPager);
        // Queued with post, so setIndicator runs after this setup returns, once the tabs created
        // by setupWithViewPager are in place.
        mTab.post(new Runnable() {
            @Override
            public void run() {
                UIUtils.setIndicator(mTab, 20, 20);
            }
        });
    }

    private void listener() {

        // Whenever the comment box loses focus it requests focus again, so it keeps the focus
        // while this screen is shown.
        mText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus)
                    mText.requestFocus();
            }
        });
    }

    @OnClick({R.id.back})
    public void onClick(View view) {

        // Only the back view is bound to this handler, so the single case covers every click.
        switch (view.getId()) {

            case R.id.back:

                finish();
                break;
        }
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // The back key finishes the activity and returns false. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public String getCommentText() {
        // The comment box takes focus before its current text is returned to the dialog.
        mText.requestFocus();
        return mText.getText().toString();
    }

    @Override
    public void setCommentText(String commentTextTemp) {
        mText.setText(commentTextTemp);
    }

    /**
     * Posts the comment text from trim as user uId and uName for show mSid, with loadData running
     * synchronously on the caller's thread. Code 0 shows a success toast and bumps the count, and
     * any other code shows a failure toast.
     */
    public void addShowCommentNet(String uId, String uName, String trim) {

        Map<String, Object> map = new HashMap<>();
        map.put("showInfoId", mSid);
        map.put("commentUserId", uId);
        map.put("commentUserName", uName);
        map.put("commentContent", trim);
        JSONObject jsonObject = new JSONObject(map);
        JSONObject obj = NetWorkUtil.getInstance().getBaseJson(jsonObject);

        AddShowCommentNet addShowCommentNet = new AddShowCommentNet();
        try {
            CodeBean codeBean = addShowCommentNet.loadData(obj);
            if (codeBean.code == 0) {
                MyToast.success("评论秀场成功!");
                // For example, count text "5" becomes "6". Text that is not an integer, or a null
                // mSCommentOk, throws into the catch below after the success toast has already
                // shown.
                mSCommentOk.setText((Integer.parseInt(mSCommentOk.getText().toString()) + 1) + "");
            } else {
                MyToast.warn("评论秀场失败!");
            }
        } catch (Exception e) {
            // Every exception here, including the parse above, produces the no-network toast.
            MyToast.warn(UIUtils.getString(R.string.no_net));
            e.printStackTrace();
        }
    }

    /**
     * Receives the selected show id and its comment-count view from a fragment. Each new event
     * with a show id overwrites the previous one.
     */
    @Subscribe
    public void getSid(MessageEvent event) {
        // Events with a null or empty id are ignored, so the previous show and its count view stay
        // selected. When an event is accepted, mSid and mSCommentOk are always replaced together.
        if (TextUtils.isEmpty(event.mSid)) {
            return;
        }
        mSid = event.mSid;
        mSCommentOk = event.sCommentOk;
    }
}
