package com.tornemex.friend.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;

import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.comm.Constants;

public class PrivacyActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.webView)
    WebView webView;

    /**
     * The URL that loadWeb opens. It starts as the payUrl extra and is replaced by a fixed page
     * for indexes 0, 1 and 6.
     */
    private String url;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The index defaults to 0, which is the usage-agreement page, when the extra is absent.
        int index=getIntent().getIntExtra("index",0);
        url=getIntent().getStringExtra("payUrl");
        switch (index){
            case 0:
                title.setText("用户使用协议");
                break;
            case 1:
                title.setText("用户充值协议");
                break;
            case 2:
                title.setText("活动现场");
                break;
            case 3:
                title.setText("热门活动");
                break;
            case 4:
                title.setText("支付");
                break;
           case 5:
                title.setText("邀请好友下载APP领红包");
                break;
            case 6:
                title.setText("闪信钱包协议");
        }
        loadWeb(index);
        ButterKnife.bind(this);
    }

    private void loadWeb(int index) {

        WebSettings ws = webView.getSettings();
        //支持JS的开启
        ws.setBlockNetworkImage(true);
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(false);
        // Each load goes to the network instead of the cache.
        ws.setCacheMode(ws.LOAD_NO_CACHE);

        ws.setDomStorageEnabled(true);
        ws.setGeolocationEnabled(true);
        if (index == 0) {
            url = Constants.URL_ROOT + "/privacy.html";
            webView.loadUrl(url);
        } else if (index == 1) {
            url = Constants.URL_ROOT + "/pay_privacy.html";
            webView.loadUrl(url);
        }else if (index == 6){
            url=Constants.URL_ROOT + "/lunbo/qbxy.html";
            webView.loadUrl(url);
        }  else {
            webView.loadUrl(url);
        }

        //自开的一个类，代表H5点击网页中按钮发生跳转
        webView.setWebViewClient(new webViewClient());


    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @OnClick(R.id.back)
    public void onClick() {

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private class webViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("JSUrl", url);
            Uri uri = Uri.parse(url);
            if ("js".equals(uri.getScheme())) {
                if ("share".equals(uri.getAuthority())) {

                    String shareUrl = uri.getQueryParameter("url")+"?userId="+GApp.selfBean.uId;
                    String shareContent = uri.getQueryParameter("content");
                    String shareTitle = uri.getQueryParameter("title")+"："+GApp.selfBean.uId;

                    UIUtils.showShare(PrivacyActivity.this, Wechat.NAME, shareUrl, shareContent, null, shareTitle);
                }
            } else {
                // URLs with any other scheme are loaded into this same view, so navigation stays
                // inside it.
                view.loadUrl(url);
            }
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Turns network images back on after loadWeb blocked them. This runs after every page,
            // including pages loaded through shouldOverrideUrlLoading.
            webView.getSettings().setBlockNetworkImage(false);
        }
    }
}
