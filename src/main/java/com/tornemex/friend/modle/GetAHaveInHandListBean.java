/*
 * Holds one ongoing activity entry with tip data, launch and reward flags, and a user list. Each
 * user entry carries completion and confirmation states, whose values are explained beside those
 * fields.
 */
package com.tornemex.friend.modle;

import java.util.List;

public class GetAHaveInHandListBean {

    public String aId;
    public String aPublishTime;
    public int aTipCost;
    public int aTipType;
    public String aTypeName;
    public int isLaunch;
    public int isReward;
    /**
     * Stays null unless assigned, so check it before iterating.
     */
    public List<UListBean> uList;

    public static class UListBean {

        public int isComp;//是否完成，0：未完成，1：完成
        public int isConfirm;//是否确认，1：已确认，0：未确认  操作 2强制确认，3忽略
        public String isIdentification;
        public int isVip;
        /**
         * uId is a String here, unlike the int uId in GetFriendListBean.
         */
        public String uId;
        public String uName;
        public int uSex;
        public String userPhotoUrl;
        public String vipLevelId;
        public String vLevelId;



    }
}
