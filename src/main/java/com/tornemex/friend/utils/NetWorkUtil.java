/*
 * A singleton that builds encrypted request bodies and posts them as JSON through OkGo to paths
 * under Constants.URL_ROOT. getBaseJson(JSONObject) wraps the caller's parameters as AES-encrypted
 * operationJson next to an encrypted baseJson of device and user fields, plus fixed timeStamp and
 * sign entries. Its result is then passed to getNetData.
 */
package com.tornemex.friend.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tornemex.friend.GApp;
import com.tornemex.friend.base.AppInfo;
import com.tornemex.friend.encrypt.AESTool;

import java.util.HashMap;
import java.util.Map;
import com.tornemex.friend.comm.Constants;

public class NetWorkUtil {
    /**
     * Created eagerly at class load; every caller shares this one instance.
     */
    private static NetWorkUtil util = new NetWorkUtil();
    private Map jsParams;
    private JSONObject mJsonObject;

    public static NetWorkUtil getInstance() {
        return util;
    }

    public void getNetData(String url, JSONObject object, StringCallback callback) {
        // Every request uses the singleton as its tag.
        OkGo.<String>post(Constants.URL_ROOT + url)
                .tag(this)
                .upJson("" + object)
                .execute(callback);
    }

    public JSONObject getBaseJson(JSONObject jsonObject) {
        Log.e("Friend-param", jsonObject.toString());
        Map<String, Object> map = new HashMap<>();
        map.put("timeStamp", "1400980989989");
        map.put("sign", "SIGN_PLACEHOLDER");
        // A HashMap argument selects the Map overload, whereas passing a JSONObject would select
        // this method.
        String baseJson = getBaseJson(new HashMap<String, Object>()).toString();
        String baseEnJson = AESTool.encrypt(baseJson);
        String operationJson = AESTool.encrypt(jsonObject.toString());
        map.put("baseJson", baseEnJson);
        map.put("operationJson", operationJson);
        return new JSONObject(map);
    }

    /**
     * Adds entries to the caller's map in place; userId is added only while GApp.mUserInfo is set.
     */
    public JSONObject getBaseJson(Map map) {
        map.put("token", "TOKEN_PLACEHOLDER");
        map.put("IMEI", "1267368283728");
        map.put("os_version",AppInfo.getInstance().getOsVersion());
        map.put("APP_version",AppInfo.getInstance().getAppVersionName());
        map.put("deviceType", "1");
        if (GApp.mUserInfo != null) {
            map.put("userId", GApp.mUserInfo.uId);
        }
        return new JSONObject(map);
    }
}
