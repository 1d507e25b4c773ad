/*
 * Holds only a token string, which is null until it is set.
 */
package com.tornemex.friend.modle;

/**
 * 用户登陆的bean实体类  token
 */
public class TokenBean {
    public String token;
}
