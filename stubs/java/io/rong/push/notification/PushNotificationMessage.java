// Plain stand-in for RongCloud push's notification message: who sent it.
package io.rong.push.notification;

import java.io.Serializable;

/**
 * Keeps only the sender; the library's carries more.
 */
public class PushNotificationMessage implements Serializable {

    private final String mTargetId;
    private final String mTargetUserName;

    public PushNotificationMessage(String targetId, String targetUserName) {
        mTargetId = targetId;
        mTargetUserName = targetUserName;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getTargetUserName() {
        return mTargetUserName;
    }
}
