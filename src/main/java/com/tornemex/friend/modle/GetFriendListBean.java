/*
 * Holds one friend list entry's profile fields; uId, uSex and isVip are ints and the rest are
 * Strings.
 */
package com.tornemex.friend.modle;

public class GetFriendListBean {

    public String isIdentification;
    public int isVip;
    public String sOrP;
    public String uAddressName;
    public int uId;
    public String uName;
    public int uSex;
    public String userPhotoUrl;
    public String vLevelId;
    public String vipLevelId;

}
