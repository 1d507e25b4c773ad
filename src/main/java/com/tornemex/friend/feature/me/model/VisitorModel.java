package com.tornemex.friend.feature.me.model;

public class VisitorModel {


    /**
     * browseTime : 02-01 16:54
     * isIdentification : N
     * isVip : 1
     * nexus : 2
     * uId : 6964
     * uName :
     * uSex : 1
     * userPhotoUrl :
     * vLevelId : 1
     * vipLevelId : 1
     */

    public String browseTime;
    public String isIdentification;
    public int isVip;
    public int nexus;
    public int uId;
    public String uName;
    public int uSex;
    public String userPhotoUrl;
    /**
     * vLevelId is an int here but a String in MyFriendModel, so VLevelEnum strings do not compare
     * directly.
     */
    public int vLevelId;
    public String vipLevelId;
}
