package com.tornemex.friend.modle;

/**
 * Reply of the activity forward: status code and message.
 */
public class ForwardInteraction {
    public int code;
    public String msg;
}
