// Plain stand-in for RongCloud CallKit (no call service here): a call opens a plain screen naming the peer and the prices.
package io.rong.callkit;

import android.content.Context;

import io.rong.imkit.StubConversationActivity;

public class RongCallKit {

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO
    }

    public static void startSingleCall(Context context, int startPrice, int unitPrice, String targetId, CallMediaType mediaType) {
        StubConversationActivity.open(context, "与" + targetId
                + (mediaType == CallMediaType.CALL_MEDIA_TYPE_VIDEO ? "视频通话" : "语音通话")
                + "\n起步价" + startPrice + "乐币，每分钟" + unitPrice + "乐币");
    }
}
