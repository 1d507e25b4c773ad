/*
 * Flat like record: user fields, the aId and aLikeId ints, VIP fields, and both sLikeTime and
 * aLikeTime kept as strings.
 */
package com.tornemex.friend.modle;

/**
 * 点赞的实体类
 */

public class LikeBean {
    public int uId;
    public int aId;
    public String uName;
    public int uSex;
    public String userPhotoUrl;

    public int isVip;
    public String vLevelId;

    public String vipLevelId;

    public String isIdentification;
    public int aLikeId;

    public String sLikeTime;

    public String aLikeTime;

}
