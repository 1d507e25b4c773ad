/*
 * One group member row in which nexus, uId and vLevelId are ints, while uSex, isVip, vipLevelId
 * and isIdentification are strings.
 */
package com.tornemex.friend.modle;

/**
 * 群内用户列表
 */

public class QueryGroupUserBean {
    /*关系*/
    public int nexus;
    public int uId;
    public String uName;
    public String uSex;
    public String userPhotoUrl;

    public String isVip;
    public int vLevelId;


    /*地址名称*/
    public String uAddressName;
    /*签名字段*/
    public String sOrP;
    /*vip 等级id*/
    public String vipLevelId;
    /*是否认证*/
    public String isIdentification;
}
