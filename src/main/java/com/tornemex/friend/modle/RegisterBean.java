/*
 * Registration reply with an int code and the payload as raw data text.
 */
package com.tornemex.friend.modle;

/**
 * 用户注册的bean 实体类
 */

public class RegisterBean {

    public int code;
    public String data;

}
