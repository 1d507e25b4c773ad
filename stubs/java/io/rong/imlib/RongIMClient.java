// Plain stand-in for RongCloud IMLib's RongIMClient: only its callback types.
package io.rong.imlib;

public class RongIMClient {

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * Only UNKNOWN here; the library has many codes.
     */
    public enum ErrorCode {
        UNKNOWN
    }
}
