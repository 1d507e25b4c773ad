// Plain stand-in for RongCloud IMLib's Conversation: only its type constants.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE, GROUP, SYSTEM, PUBLIC_SERVICE, APP_PUBLIC_SERVICE
    }
}
