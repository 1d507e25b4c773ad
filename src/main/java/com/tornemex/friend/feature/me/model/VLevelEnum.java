/*
 * Five String constants, "1" through "5", the same type as the String vLevelId fields of
 * MyFriendModel and GetMyHomePageDataBean.
 */
package com.tornemex.friend.feature.me.model;

public class VLevelEnum {

    public static final String V_SHUAIGE = "1";
    public static final String V_NANSHEN = "2";
    public static final String V_JIALI = "3";
    public static final String V_MEIJV = "4";
    public static final String V_NVSHEN = "5";
}
