/*
 * Hosts ShowFragment and posts comments on a show, reporting success over EventBus. onCreate
 * registers the activity on the default bus and puts the fragment in R.id.content, and onDestroy
 * unregisters it. While registered, getSid records the show id and list position from each
 * MessageEvent. addShowCommentNet sends one comment and, on code 0, posts a MessageEvent that
 * carries the stored position so subscribers can update that entry.
 */
package com.tornemex.friend.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.entity.DialogFragmentDataCallback;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.protocol.AddShowCommentNet;
import com.tornemex.friend.ui.fragment.ShowFragment;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShowActivity extends BaseActivity implements DialogFragmentDataCallback {

    /**
     * Last show id received by getSid. addShowCommentNet sends its sId argument, not this field.
     */
    public String mSid;
    /**
     * List position from the latest MessageEvent, reused in the event that addShowCommentNet
     * posts.
     */
    private int position;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_show_list;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus drops its reference to this activity
        // when it is destroyed.
        EventBus.getDefault().register(this);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content, new ShowFragment());
        ft.commit();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setCommentText(String commentTextTemp) {

    }

    @Override
    public String getCommentText() {
        return "";
    }

    public void addShowCommentNet(final String type, String sId, final String uId, final String uName, final String trim) {
        Map map = new HashMap();
        map.put("showInfoId", sId);
        map.put("commentUserId", uId);
        map.put("commentUserName", uName);
        map.put("commentContent", trim);

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));

        AddShowCommentNet net = new AddShowCommentNet();
        try {
            CodeBean data = net.loadData(json);

            if (data.code == 0) {
                MyToast.success("评论秀场成功!");
                // Because this activity is registered, this event also reaches getSid, which
                // replaces mSid and position with whatever this event carries.
                EventBus.getDefault().post(new MessageEvent(type, position, uName, trim));
            } else {
                MyToast.error("评论秀场失败!");
            }
        } catch (Exception e) {
            // Any exception from building or sending the request is reported to the user as a
            // no-network warning.
            MyToast.warn(UIUtils.getString(R.string.no_net));
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getSid(MessageEvent messageEvent) {
        mSid = messageEvent.mSid;
        position = messageEvent.position;
    }
}
