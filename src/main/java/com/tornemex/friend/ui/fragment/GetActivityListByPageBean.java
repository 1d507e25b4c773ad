/*
 * Holds one paged list response: a status code, the page's items as a raw JSON string in data, and
 * a hasmore flag. DataBean lists the public fields of one item, such as its author, times,
 * address, counts, type and VIP or identification markers, in the form a field-based JSON parser
 * fills.
 */
package com.tornemex.friend.ui.fragment;

public class GetActivityListByPageBean {

    public int code;
    public String data;
    public int hasmore;

    public static class DataBean {

        public int uId;
        public String uName;
        public String uSex;
        public String uAddressName;
        public String userPhotoUrl;
        public int aId;
        public String aStartTime;
        public String aAddress;
        public String aPublishTime;
        public int aTipType;
        public String aKeyWords;
        public String isIdentification;
        public String vLevelId;
        public String sOrP;
        public String vipLevelId;
        public String aVoice;
        public int isLike;
        public int isApply;
        public int isVip;
        public int aCanParticipateCount;
        public int aConfirmParticipateCount;
        public int aCommentCount;
        public int aLikeCount;
        public String aInviteType;
        public String aTypeName;
        public int aTipCost;
    }
}
