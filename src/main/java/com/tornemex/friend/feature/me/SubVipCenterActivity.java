/*
 * Shows the product list for one membership tier and opens the recharge screen for a chosen
 * product. onCreate runs init before initGridView because init turns the incoming "flag" extra
 * into the type and title that the grid request then uses. initGridView builds a request JSON
 * through NetWorkUtil and loads it through ProductNet on the calling thread. It then either toasts
 * the server message or fills the grid with parsed ProductModel items, which the item listener
 * reads back by position. Back presses and the back view both just finish the activity.
 */
package com.tornemex.friend.feature.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.VipAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.feature.me.protocol.ProductNet;
import com.tornemex.friend.modle.ProductModel;
import com.tornemex.friend.ui.activity.RechargeActivity;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyGridView;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubVipCenterActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView mTitle;
    @Bind(R.id.gv_vip)
    MyGridView gvVip;

    /**
     * Sent as the request's "type" value: "3" for flag 0, "2" for flag 1, and null for any other
     * flag.
     */
    private String type;
    private String title;
    /**
     * Set only after a successful load; the grid's item listener indexes into it with the tapped
     * position.
     */
    private List<ProductModel> products;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sub_vip_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
        initGridView();
    }

    private void initGridView() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        ProductNet net = new ProductNet();
        try {
            Response response = net.loadData(json);
            // A code of 1 counts as failure and shows the server's message; any other code is
            // parsed as the product list.
            if (response.code == 1) {
                MyToast.warn(response.msg);
            } else {
                products = JSON.parseArray(response.data, ProductModel.class);
                gvVip.setAdapter(new VipAdapter(products));
                gvVip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                        Intent intent = new Intent(SubVipCenterActivity.this, RechargeActivity.class);
                        // Tapping position 2 passes products.get(2) as the "model" extra, along
                        // with a fixed "type" of 2.
                        intent.putExtra("model", products.get(index));
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception from loading or parsing ends here with a generic parameter-error
            // toast, and the grid stays empty.
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }
    }

    private void init() {
        // A flag other than 0 or 1 leaves both type and title null, so the title is set from null
        // and the request carries a null type.
        int flag = getIntent().getIntExtra("flag", 0);
        if (flag == 0) {
            type = "3";
            title = "银级会员";
        } else if (flag == 1) {
            type = "2";
            title = "金级会员";
        }
        mTitle.setText(title);
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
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
        // Back closes only this screen and returns false without passing the key to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
