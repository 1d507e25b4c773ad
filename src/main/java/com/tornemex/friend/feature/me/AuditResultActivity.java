/*
 * Shows the result of a +V verification. onCreate reads a photos string and a vLevelId from the
 * intent and splits photos with StringUtils.stringToArray. If either is unusable it shows an error
 * toast and finishes; otherwise init fills the screen. init loads the first three photos into the
 * circular views, makes each one open the photo array at its own index through MyOnClickListener,
 * and picks a label for vLevelId.
 */
package com.tornemex.friend.feature.me;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.callback.MyOnClickListener;
import com.tornemex.friend.feature.me.model.VLevelEnum;
import com.tornemex.friend.utils.StringUtils;
import com.tornemex.friend.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuditResultActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;//标题
    @Bind(R.id.iv_1)
    CircleImageView iv1;
    @Bind(R.id.iv_2)
    CircleImageView iv2;
    @Bind(R.id.iv_3)
    CircleImageView iv3;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.ll)
    LinearLayout ll;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_audit_result;
    }

    @OnClick(R.id.back)
    public void onClick(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String photos = getIntent().getStringExtra("photos");
        String[] photo = StringUtils.stringToArray(photos);
        String vLevelId = getIntent().getStringExtra("vLevelId");

        // Requires a non-null photo array and a non-empty vLevelId; either missing ends the screen
        // with a "数据错误" toast.
        if(photo!=null&&!StringUtils.isEmpty(vLevelId)){
            init(photo,vLevelId);
            tvTitle.setText("+V真我认证");
        }else{
            showToast("数据错误");
            finish();
        }
    }

    /**
     * Reads indexes 0 to 2, so the photo array needs at least three entries.
     */
    private void init(String[] photo, String vLevelId) {
        UIUtils.getPhoto(iv1, photo[0]);
        UIUtils.getPhoto(iv2, photo[1]);
        UIUtils.getPhoto(iv3, photo[2]);
        // Each view passes its own index, e.g. iv2 passes 1, so the viewer opens at that photo
        // within the full array.
        iv1.setOnClickListener(new MyOnClickListener(this, photo, 0));
        iv2.setOnClickListener(new MyOnClickListener(this, photo, 1));
        iv3.setOnClickListener(new MyOnClickListener(this, photo, 2));
        // Each known level sets its own label text; any other value falls through to the final
        // else.
        if(VLevelEnum.V_SHUAIGE.equals(vLevelId)){
            tvSex.setText("+V帅哥");
        }else if(VLevelEnum.V_NANSHEN.equals(vLevelId)){
            tvSex.setText("+V男神");
        }else if(VLevelEnum.V_JIALI.equals(vLevelId)){
            tvSex.setText("+V佳丽");
        }else if(VLevelEnum.V_MEIJV.equals(vLevelId)){
            tvSex.setText("+V美女");
        }else if(VLevelEnum.V_NVSHEN.equals(vLevelId)){
            tvSex.setText("+V女神");
        }else {
            // INVISIBLE hides the label row but keeps its layout space, so the views around it do
            // not shift.
            ll.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and consumes the key by returning false rather than calling the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
