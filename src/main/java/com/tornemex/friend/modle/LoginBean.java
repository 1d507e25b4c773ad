/*
 * Login reply with msg, code and the payload left as a raw data string.
 */
package com.tornemex.friend.modle;

/**
 * 用户的登录bean
 */

public class LoginBean {

    public String msg;
    public int code;
    public String data;

}
