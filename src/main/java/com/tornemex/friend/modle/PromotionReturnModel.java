/*
 * Flat activity record holding the publisher's fields, the applicant's fields, a photo list in img
 * and repContent. Most of its ids and flags are stored as strings.
 */
package com.tornemex.friend.modle;

import java.util.List;

public class PromotionReturnModel {
    public int uId;
    /**
     * Stored as an int here, while PromotionDetailModel stores applyUserId as a String.
     */
    public int applyUserId;
    public String title;
    public String uName;
    public String aStartTime;
    public String uAddress;
    public String aAddress;
    public int aTipCost;
    public String aInviteType;
    public String aDescription;
    public String applyUserPhotoUrl;
    public String applyUserSex;
    public String applyUserName;
    public String aPublishTime;
    public String userPhotoUrl;
    public String uSex;
    public String isVip;
    public String aVoice;   //音频
    public String uAddressName;
    public String vipLevelId;
    public String vLevelId;
    public List<String> img;
    public String aTipType;
    public String aTypeName;

    public String repContent;
}
