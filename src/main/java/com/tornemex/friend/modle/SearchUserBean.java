/*
 * Search result row that mirrors QueryGroupUserBean, except that uSex and isVip are ints here and
 * vLevelId is a string.
 */
package com.tornemex.friend.modle;

public class SearchUserBean {
    /*关系*/
    public int nexus;
    public int uId;
    public String uName;
    public int uSex;
    public String userPhotoUrl;
    /*是否VIP*/
    public int isVip;
    public String vLevelId;
    /*地址名称*/
    public String uAddressName;
    /*签名字段*/
    public String sOrP;
    /*vip 等级id*/
    public String vipLevelId;
    /*是否认证*/
    public String isIdentification;
}
