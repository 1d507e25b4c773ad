/*
 * Holds only a sessionId string, which is null until it is filled.
 */
package com.tornemex.friend.modle;

/**
 * 提交认证/获取认证
 */

public class GetVerificationBean {
    public String sessionId;
}
