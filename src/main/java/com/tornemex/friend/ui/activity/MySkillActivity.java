/*
 * Shows the user's skills. Each time the screen resumes, it posts an empty-body request on a
 * background thread. On the UI thread, a successful response is parsed with Gson into a
 * SkillListBean, and initView fills the unopened-skill list and either the skill grid or the
 * no-skill text from it.
 */
package com.tornemex.friend.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.SkillAdapter;
import com.tornemex.friend.adapter.UnSkillAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.SkillListBean;
import com.tornemex.friend.protocol.SkillAuditNet;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyGridView;
import com.tornemex.friend.view.MyToast;
import com.tornemex.friend.widget.UnSlipeListView;

import java.util.HashMap;

/**
 * 我的技能
 */
public class MySkillActivity extends BaseActivity {

    @Bind(R.id.tv_no_skill)
    TextView tvNoSkill;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.gv_myskill)
    MyGridView gvMySkill;
    @Bind(R.id.lv_unskill)
    UnSlipeListView lvUnskill;
    /**
     * The most recently parsed skill list. It keeps its previous value when a later response is
     * ignored or fails.
     */
    private SkillListBean bean;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_skill;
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
        ButterKnife.bind(this);
        // The title is set after ButterKnife.bind, because tvTitle is null until binding runs.
        tvTitle.setText("我的资质");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading in onResume refreshes the lists every time the screen returns to the
        // foreground.
        getSkillAudit();
    }

    private void getSkillAudit() {
        JSONObject jsonObject = new JSONObject(new HashMap());
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(jsonObject);
        final SkillAuditNet skillAuditNet = new SkillAuditNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean baseCodeHasDataBean = skillAuditNet.loadData(json);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null response, null data or code 1 is ignored silently, and
                                // the views keep their current state.
                                if (baseCodeHasDataBean != null && baseCodeHasDataBean.data != null) {
                                    if (baseCodeHasDataBean.code == 1) {
                                        return;
                                    }
                                    bean = new Gson().fromJson(baseCodeHasDataBean.data, SkillListBean.class);
                                    initView();
                                }
                            }
                        });
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.error(UIUtils.getString(R.string.request_error));
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    private void initView() {
        // The unopened-skill list is filled whenever bean is non-null, whether or not the user has
        // any skills.
        if (bean != null) {
            lvUnskill.setAdapter(new UnSkillAdapter(bean.getNotOpenSkill()));
            // A null or empty skill list shows the no-skill text and hides the grid. Otherwise the
            // grid is shown with a SkillAdapter.
            if (bean.getMySkill() == null || bean.getMySkill().size() == 0) {
                tvNoSkill.setVisibility(View.VISIBLE);
                gvMySkill.setVisibility(View.GONE);
            } else {
                tvNoSkill.setVisibility(View.GONE);
                gvMySkill.setVisibility(View.VISIBLE);
                gvMySkill.setAdapter(new SkillAdapter(bean.getMySkill(), true));
            }
        } else {
            // A null bean gets the same empty state as an empty skill list.
            tvNoSkill.setVisibility(View.VISIBLE);
            gvMySkill.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
