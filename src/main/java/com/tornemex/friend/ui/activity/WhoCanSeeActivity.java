/*
 * Lets the user choose who can see something: either block nobody (ll_01) or block a set of
 * friends (ll_02), picked through two fragment tabs. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy. In between, incoming MessageEvent posts turn blocking on,
 * supply the picked list shown in gvImage, or remove one entry from it. Pressing confirm posts
 * mStvlist back in a MessageEvent and closes the screen.
 */
package com.tornemex.friend.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.FxAdapter;
import com.tornemex.friend.adapter.HeadAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.feature.me.model.MyFriendModel;
import com.tornemex.friend.ui.fragment.AttentionFragment;
import com.tornemex.friend.ui.fragment.MutuallyFragment;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WhoCanSeeActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView mTitle;
    @Bind(R.id.tv_sure)
    TextView mTvSubmit;
    @Bind(R.id.stv01)
    SuperTextView mStv01;
    @Bind(R.id.ll_01)
    LinearLayout ll_01;
    @Bind(R.id.ll_02)
    public LinearLayout ll_02;
    @Bind(R.id.stv02)
    SuperTextView mStv02;
    @Bind(R.id.tab)
    TabLayout mTab;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.ll_show)
    LinearLayout mLlShow;
    @Bind(R.id.cv_select)
    CardView cvSelect;
    @Bind(R.id.gv_image)
    MyGridView gvImage;
    //用户选中的头像列表
    private List<MyFriendModel> mStvlist = new ArrayList<>();
    //用户选中的头像列表的适配器
    private HeadAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_canseeme;
    }

    //初始化相关
    @Override
    protected void initData() {
        // The screen starts with the block option (mStv02) highlighted and the first option
        // cleared. Clicks on ll_01 and ll_02 swap these two fills.
        mStv02.setSolid(UIUtils.getColor(R.color.btn_true));
        mStv01.setSolid(UIUtils.getColor(R.color.transparent));
        // Tab order follows this list: mutual friends first, then followed accounts, each page a
        // new fragment instance.
        List<Pair<String, Fragment>> items = new ArrayList<>();
        items.add(new Pair<String, Fragment>("互关好友", new MutuallyFragment()));
        items.add(new Pair<String, Fragment>("我的关注", new AttentionFragment()));
        mViewPager.setAdapter(new FxAdapter(getSupportFragmentManager(), items));
        mTab.setupWithViewPager(mViewPager);
        // Indicator styling is posted to the tab view's queue, so it runs after setupWithViewPager
        // has built the tabs rather than during this call.
        mTab.post(new Runnable() {
            @Override
            public void run() {
                UIUtils.setIndicator(mTab, 20,20);
            }
        });
    }

    @OnClick({R.id.tv_sure, R.id.ll_01, R.id.ll_02, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_sure:
                // The activity is still registered while posting, so this same event also reaches
                // its own isShield, getGVList and del before finish runs.
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.USERLIST = mStvlist;
                EventBus.getDefault().post(messageEvent);
                finish();
                break;
            case R.id.ll_01:
                //不屏蔽任何人
                mStvlist.clear();
                cvSelect.setVisibility(View.GONE);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                mStv02.setSolid(UIUtils.getColor(R.color.transparent));
                mStv01.setSolid(UIUtils.getColor(R.color.btn_true));
                break;
            case R.id.ll_02:
                //屏蔽
                mStv02.setSolid(UIUtils.getColor(R.color.btn_true));
                mStv01.setSolid(UIUtils.getColor(R.color.transparent));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // This pairs with the register call in onCreate. Without it, the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //和Butterknife有关的处理
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvSubmit.setText("确定");
        mTitle.setText("谁可以看");
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key closes the screen directly instead of passing through super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WhoCanSeeActivity.this.finish();
            handled = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    //接收EventBus事件
    @Subscribe
    public void isShield(MessageEvent message) {
        // Every MessageEvent posted on the bus reaches all three subscriber methods. This one acts
        // only when ISSHIELD is set: it reveals mLlShow and moves the highlight to the block
        // option.
        if (message.ISSHIELD) {
            mLlShow.setVisibility(View.VISIBLE);
            mStv01.setSolid(UIUtils.getColor(R.color.transparent));
            mStv02.setSolid(UIUtils.getColor(R.color.btn_true));
        }
    }

    //用户选择执行的事件
    @Subscribe
    public void getGVList(MessageEvent message) {
        if (message.STVLIST != null) {
            // The incoming list replaces mStvlist by reference, and the same object is passed to
            // the new HeadAdapter. cvSelect depends on its size: size 0 gives GONE, size 3 gives
            // VISIBLE.
            mStvlist = message.STVLIST;
            if (mStvlist.size() == 0) {
                cvSelect.setVisibility(View.GONE);
            }else {
                cvSelect.setVisibility(View.VISIBLE);
            }
            mAdapter = new HeadAdapter(message.STVLIST);
            gvImage.setAdapter(mAdapter);
        }
    }

    //删除处理
    @Subscribe
    public void del(MessageEvent messageEvent) {
        // Only Index 1 is handled. It removes the entry at the position the adapter recorded in
        // mPosition, hides cvSelect once the list is empty, and refreshes the grid. Any other
        // Index value is ignored.
        switch (messageEvent.Index) {
            case 1:
                mStvlist.remove(mAdapter.mPosition);
                if (mStvlist.size() == 0) {
                    cvSelect.setVisibility(View.GONE);
                }else {
                    cvSelect.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
