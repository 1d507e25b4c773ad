/*
 * Holds app-wide values read from elsewhere: a preference file name and keys, network settings,
 * verification code types, bank names, an app id and a permission request code. CACHE_DIR is the
 * only value computed at runtime, once, when the class loads.
 */
package com.tornemex.friend.comm;

import android.os.Environment;

public class Constants {
    /**
     * Not final; the static block assigns it, and because any first access to the class runs that
     * block, readers never see it unset.
     */
    public static String CACHE_DIR;
    /**
     * 本地sharedpreferences
     */
    public static final String SYSTEM_INIT_FILE_NAME = "friend_sysini";
    public static final String KEY_GUIDE_FINISH = "guide_finish";
    public static final String KEY_BID_GUIDE = "bid_guide";

    public static final long REQUEST_TIMEOUT = 20000L;
    /**
     * The server root: the system property "friend.url_root" points the app at another server.
     */
    public static final String URL_ROOT = System.getProperty("friend.url_root", "https://api.backend.example/friend");
    public static final String SHARE_URL_ROOT = "http://share.example/";

    /**
     * PAGE_SIZE and INDEX are non-final strings, so a change made anywhere is seen by every later
     * reader.
     */
    public static String PAGE_SIZE = "10";
    public static String INDEX = "1";

    /**
     * Verification code purposes are sent as the strings "0" through "4".
     */
    public static final String CODE_TYPE_REGISTER = "0";
    public static final String CODE_TYPE_LOGIN = "1";
    public static final String CODE_TYPE_CHANGE_PASSWORD = "2";
    public static final String CODE_TYPE_BANK_CARD = "3";
    public static final String CODE_TYPE_CHANGE_PHONE = "4";

    /**
     * Full Chinese bank names, held as fixed strings.
     */
    public static final String MINSHENG = "中国民生银行";
    public static final String JIAOTONG = "交通银行";
    public static final String ZHONGGUO = "中国银行";
    public static final String GONGSHANG = "中国工商银行";
    public static final String JIANSHE = "中国建设银行";
    public static final String NONGYE = "中国农业银行";
    public static final String GUANGDA = "中国光大银行";
    public static final String ZHANGSHANG = "招商银行";
    public static final String ZHONGXIN = "中信银行";
    public static final String GUANGFA = "广发银行";

    public static final String WXPAY_APPID = "YOUR_WXPAY_APPID";

    public static final int PERMISSIONS_REQUEST_AUDIO = 0x002;

    static {
        // Uses the external storage root when it is mounted, otherwise the process temporary directory.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            CACHE_DIR = System.getProperty("java.io.tmpdir");
        }
    }
}
