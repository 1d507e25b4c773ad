/*
 * Starts Alipay payment, Alipay authorization and WeChat payment. Each method first fetches order
 * or auth data from the server on the calling thread, then hands that data to the vendor SDK on a
 * new background thread. The two Alipay methods post the SDK's result map to the caller's Handler
 * under the caller-chosen what code, so the caller reads the outcome in its handleMessage. The
 * WeChat method only sends the request to WeChat and reports nothing back to the caller. Server
 * errors are shown as toasts.
 */
package com.tornemex.friend.utils;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.feature.me.model.WxPayModel;
import com.tornemex.friend.feature.me.protocol.AlipayAuthNet;
import com.tornemex.friend.feature.me.protocol.RechargeNet;
import com.tornemex.friend.feature.me.protocol.WxPayNet;
import com.tornemex.friend.view.MyToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付工具：支付宝支付、支付宝授权、微信支付
 */
public class PayUtils {

    /**
     *  支付宝支付,发起支付-调接口获取订单信息
     * @param what 阿里支付返回标识
     * @param productId 商品id
     */
    public static void pay_ali(final BaseActivity activity, int productId, final int what, final Handler handler){
        Map<String, Object> paramsMap = new HashMap<>();
        // The goods id is sent as a string, e.g. 12 becomes "12".
        paramsMap.put("goodsId", productId+"");
        JSONObject paramsAddJSON = new JSONObject(paramsMap);
        paramsAddJSON = NetWorkUtil.getInstance().getBaseJson(paramsAddJSON);
        RechargeNet rechargeNet = new RechargeNet();
        try {
            // loadData returns the Response directly, so the server call finishes here, on the
            // caller's thread, before any payment thread starts.
            Response response = rechargeNet.loadData(paramsAddJSON);
            // Only code 1 counts as failure; any other code passes data straight to the SDK as the
            // order string.
            if(response.code==1){
                MyToast.warn(response.msg);
            }else {
                final String data = response.data;

                // payV2 blocks until the user leaves the Alipay screen, so it must run off the
                // main thread; true asks the SDK to show its loading indicator.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(activity);
                        Map<String, String> result = alipay.payV2(data, true);

                        // The result map goes through the Handler so the caller handles it on the
                        // Handler's thread, told apart by the what value it supplied.
                        Message msg = new Message();
                        msg.what = what;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                };

                // 在子线程中发起支付
                Thread payThread = new Thread(payRunnable);
                payThread.start();

            }

        }catch (Exception e){
            // Any exception here, including a null response, ends with this toast, and nothing is
            // sent to the handler.
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }
    }

    /**
     *  支付宝授权,发起授权-调接口获取授权信息
     */
    public static void auth_ali(final BaseActivity activity, final int what, final Handler handler){
        // The map stays empty because authorization sends no goods id.
        Map<String, Object> paramsMap = new HashMap<>();
        JSONObject paramsAddJSON = new JSONObject(paramsMap);
        paramsAddJSON = NetWorkUtil.getInstance().getBaseJson(paramsAddJSON);
        AlipayAuthNet alipayAuthNet = new AlipayAuthNet();
        try {
            Response response = alipayAuthNet.loadData(paramsAddJSON);
            // Unlike pay_ali, success here is strictly code 0; every other code shows the server
            // message.
            if(response.code==0){
                final String data = response.data;

                // 开启认证
                Runnable authRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造AuthTask 对象
                        AuthTask authTask = new AuthTask(activity);
                        // 调用授权接口，获取授权结果
                        Map<String, String> result = authTask.authV2(data, true);

                        // Delivered the same way as in pay_ali, under the caller's what code.
                        Message msg = new Message();
                        msg.what = what;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                };

                // 在子线程中发起授权
                Thread authThread = new Thread(authRunnable);
                authThread.start();

            }else {
                MyToast.warn(response.msg);
            }

        }catch (Exception e){
            MyToast.warn("网络错误");
            e.printStackTrace();
        }
    }

    /**
     *  微信支付,发起支付-调接口获取支付信息
     * @param productId 商品id
     */
    public static void pay_wx(final BaseActivity activity, int productId){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("goodsId", productId+"");
        JSONObject paramsAddJSON = new JSONObject(paramsMap);
        paramsAddJSON = NetWorkUtil.getInstance().getBaseJson(paramsAddJSON);
        WxPayNet wxPayNet = new WxPayNet();
        try {
            Response response = wxPayNet.loadData(paramsAddJSON);
            // A null response gets its own toast here and stops early instead of reaching the
            // catch.
            if(response==null){
                MyToast.warn("网络错误！");
                return;
            }
            if(response.code==1){
                MyToast.warn(response.msg);
            }else {
                // data is a JSON string parsed into WxPayModel, whose fields are copied one by one
                // into the PayReq below.
                final WxPayModel wxPayModel = new Gson().fromJson(response.data, WxPayModel.class);
                final IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
                // The app must be registered with an app id before sendReq is called.
                api.registerApp("YOUR_WX_APP_ID");

                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayReq request = new PayReq();
                        request.appId = wxPayModel.appid;
                        request.partnerId = wxPayModel.partnerid;
                        request.prepayId= wxPayModel.prepayid;
                        request.nonceStr= wxPayModel.noncestr;
                        request.timeStamp= wxPayModel.timestamp;
                        request.sign= wxPayModel.sign;
                        // WeChat's app-pay request uses the fixed package value "Sign=WXPay"
                        // rather than one from the server.
                        request.packageValue = "Sign=WXPay";
                        // sendReq hands the request to WeChat; the payment result is not returned
                        // to this method.
                        api.sendReq(request);
                    }
                };

                // 在子线程中发起支付
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

        }catch (Exception e){
            // Failures here are only printed, and no toast is shown.
            e.printStackTrace();
        }
    }
}
