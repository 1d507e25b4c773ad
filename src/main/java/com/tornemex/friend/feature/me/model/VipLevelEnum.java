/*
 * Two String codes, "1" and "2", the same type as the vipLevelId fields.
 */
package com.tornemex.friend.feature.me.model;

/**
 * 该对象用来判断判断会员等级
 */
public class VipLevelEnum {
    public static final String V_GODEN = "1";
    public static final String V_SILVER = "2";
}
