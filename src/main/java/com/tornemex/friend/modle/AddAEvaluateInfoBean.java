/*
 * Holds only a response's int code; nothing else from it is kept.
 */
package com.tornemex.friend.modle;

public class AddAEvaluateInfoBean {

    public int code;
}
