// Plain stand-in for ShareSDK's WeChat platform: only its name.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public abstract class Wechat extends Platform {
    public static final String NAME = "Wechat";
}
