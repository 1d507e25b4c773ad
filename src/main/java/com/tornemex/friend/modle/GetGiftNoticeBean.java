/*
 * Holds one gift notice: the gift id, send time and the sender's profile fields. uSex is a String
 * here, though GetFriendListBean holds it as an int.
 */
package com.tornemex.friend.modle;

public class GetGiftNoticeBean {

    public int giftId;//礼物Id
    public String isIdentification;
    public int isVip;
    public String sOrP;
    public String sendTime;
    public String uAddressName;
    public int uId;
    public String uName;//赠送用户名称
    public String uSex;
    public String userPhotoUrl;
    public String vLevelId;
    public String vipLevelId;

}
