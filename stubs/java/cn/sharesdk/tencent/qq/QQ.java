// Plain stand-in for ShareSDK's QQ platform: only its name.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public abstract class QQ extends Platform {
    public static final String NAME = "QQ";
}
