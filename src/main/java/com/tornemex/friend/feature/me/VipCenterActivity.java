/*
 * Shows the signed-in user's membership status and sends them to the tier product screen. onCreate
 * sets the title, then init reads the shared GApp.mUserInfo object to reveal the validity dates,
 * load the avatar and choose the status texts. Tapping the silver or gold box highlights it,
 * records the choice in flag and opens SubVipCenterActivity with that flag. The submit button
 * reopens that screen with the last flag. Back presses and the back view finish the activity.
 */
package com.tornemex.friend.feature.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.feature.me.model.VLevelEnum;
import com.tornemex.friend.feature.me.model.VipLevelEnum;
import com.tornemex.friend.modle.UserInfoBean;
import com.tornemex.friend.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class VipCenterActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img_head)
    CircleImageView imgHead;
    @Bind(R.id.tv_authority)
    TextView tvAuthority;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.tv_silver)
    TextView tvSilver;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.tv_gold)
    TextView tvGold;
    @Bind(R.id.ll2)
    LinearLayout ll2;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.silverLevelValidTime)
    TextView silverLevelValidTime;
    @Bind(R.id.goldLevelValidTime)
    TextView goldLevelValidTime;

    private int flag = 0;//0代表银级会员 1代表金级会员

    @Override
    public int getLayoutResId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText("会员中心");

        init();
    }


    private void init() {
        // GApp.mUserInfo must be set before this screen opens, since its fields are read directly
        // with no null check.
        UserInfoBean user = GApp.mUserInfo;

        // Each date label is shown only when its date is non-empty; otherwise it keeps the
        // visibility given by the layout.
        if(!TextUtils.isEmpty(user.goldLevelValidTime)){
            goldLevelValidTime.setVisibility(View.VISIBLE);
            goldLevelValidTime.setText("金级有效期:"+user.goldLevelValidTime);
        }

        if(!TextUtils.isEmpty(user.silverLevelValidTime)){
            silverLevelValidTime.setVisibility(View.VISIBLE);
            silverLevelValidTime.setText("银级有效期:"+user.silverLevelValidTime);
        }

        UIUtils.getPhoto(imgHead, user.userPhotoUrl);
        // Order matters: the review branch first writes the V_NANSHEN or V_NVSHEN texts, and a
        // matching gold or silver membership below then overwrites both texts. For example, a user
        // with uSex "0", vLevelId V_NANSHEN and a gold vipLevelId ends up showing the gold texts.
        // If nothing matches, both views keep their layout text.
        if ("1".equals(user.isIdentification)) {
            //真人评审
            if (VLevelEnum.V_NANSHEN.equals(user.vLevelId) && "0".equals(user.uSex)) {//真人评审 男神
                tvAuthority.setText("可享银级会员特权");
                sex.setText("您已是+V真我大众评审为男神");
            } else if (VLevelEnum.V_NVSHEN.equals(user.vLevelId) && "1".equals(user.uSex)) {//真人评审 女神
                tvAuthority.setText("可享银级会员特权");
                sex.setText("您已是+V真我大众评审为女神");
            }
            if ("1".equals(user.isVip)) {//真人评审为会员
                if (VipLevelEnum.V_GODEN.equals(user.vipLevelId)) {//金级会员
                    tvAuthority.setText("可享金级会员特权");
                    sex.setText("您已是金级会员");
                } else if (VipLevelEnum.V_SILVER.equals(user.vipLevelId)) {//银级会员
                    tvAuthority.setText("可享银级会员特权");
                    sex.setText("您已是银级会员");
                }
            }
        } else {
            //不是真人评审
            if ("1".equals(user.isVip)) {//会员
                // Here only tvAuthority is set, and sex keeps its layout text; an isVip of "1"
                // with an unmatched vipLevelId leaves tvAuthority unchanged too.
                if (VipLevelEnum.V_GODEN.equals(user.vipLevelId)) {//金级会员
                    tvAuthority.setText("您已是金级会员，可享金级会员特权");
                } else if (VipLevelEnum.V_SILVER.equals(user.vipLevelId)) {//银级会员
                    tvAuthority.setText("您已是银级会员，可享银级会员特权");
                }
            } else {
                // Any isVip other than "1", including null, lands here because the literal is on
                // the left of equals.
                tvAuthority.setText("您还是普通用户，成为会员尊享互动特权");
            }
        }

    }

    @OnClick({R.id.back, R.id.ll1, R.id.ll2, R.id.btn_submit})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll1://银级会员
                // The tapped box gets the select background and the other gets the normal one, so
                // only one box looks chosen.
                ll1.setBackgroundResource(R.mipmap.vip_select);
                ll2.setBackgroundResource(R.mipmap.vip_nomal);
                flag = 0;
                intent = new Intent(VipCenterActivity.this, SubVipCenterActivity.class);
                intent.putExtra("flag", flag);
                startActivity(intent);
                break;
            case R.id.ll2://金级会员
                ll1.setBackgroundResource(R.mipmap.vip_nomal);
                ll2.setBackgroundResource(R.mipmap.vip_select);
                flag = 1;
                intent = new Intent(VipCenterActivity.this, SubVipCenterActivity.class);
                intent.putExtra("flag", flag);
                startActivity(intent);
                break;
            // Uses the flag from the last box tap, or the initial 0 if neither box was tapped, so
            // an untouched screen opens the silver list.
            case R.id.btn_submit:
                intent = new Intent(VipCenterActivity.this, SubVipCenterActivity.class);
                intent.putExtra("flag", flag);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and returns false without passing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
