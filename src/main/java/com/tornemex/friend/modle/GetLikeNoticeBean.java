/*
 * Holds one like notice: a-prefixed and s-prefixed fields, the like time and the liker's profile.
 * isEnable is a String, as in GetCommentNoticeBean.
 */
package com.tornemex.friend.modle;

public class GetLikeNoticeBean {

    public String aId;
    public String aTypeName;
    public String activityUserPhotoUrl;
    public String isEnable;
    public String isIdentification;
    public int isVip;
    public String likeTime;
    public String sContent;
    public String sId;
    public String sOnePhotoUrl;
    public String uName;
    public int uSex;
    public String userPhotoUrl;
    public String vLevelId;
    public String vipLevelId;

}
