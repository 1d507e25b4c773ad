/*
 * Six int switches for notice settings, one per notice kind, each reading 0 when it was never set.
 */
package com.tornemex.friend.modle;

/**
 * 消息通知 设置的返回消息
 */

public class NotificationBean {
    public int isSysNotice;
    public int isCommentNotice;
    public int isLikeNotice;
    public int isNewFan;
    public int isGiftNotice;
    public int isActivityNotice;
}
