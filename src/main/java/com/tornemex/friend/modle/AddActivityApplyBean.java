package com.tornemex.friend.modle;

/**
 * Keeps just the int code of a response, with no other fields.
 */
public class AddActivityApplyBean {

    public int code;
}
