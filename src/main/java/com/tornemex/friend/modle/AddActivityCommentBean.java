package com.tornemex.friend.modle;

/**
 * Carries a single int code and no other response data.
 */
public class AddActivityCommentBean {

    public int code;
}
