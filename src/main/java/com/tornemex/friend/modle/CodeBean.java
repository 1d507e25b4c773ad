/*
 * Holds a response's int code and its msg text, and nothing else.
 */
package com.tornemex.friend.modle;

public class CodeBean {

    public int code;
    public String msg;
}
