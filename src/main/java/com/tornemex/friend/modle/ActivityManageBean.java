/*
 * Models an activity together with its applicant entries, each an ApplyUserListBean carrying a
 * status and profile fields. Both classes are plain public-field holders with no logic.
 */
package com.tornemex.friend.modle;

import java.util.List;

public class ActivityManageBean  {

    public String aAddress;
    public int aCanParticipateCount;
    public int aConfirmParticipateCount;
    public int aId;
    public String aPublishTime;
    public String aStartTime;
    public String aTypeName;
    /**
     * Stays null unless assigned, so check it before iterating.
     */
    public List<ApplyUserListBean> applyUserList;

    public static class ApplyUserListBean {

        public String aApplyTime;
        public int applyId;
        public int cost;
        public String isIdentification;
        public int isVip;
        public int isYes;//0未处理，1确定，2取消
        public String sOrP;
        public String uAddressName;
        public int uId;
        public String uName;
        public int uSex;
        public String userPhotoUrl;
        public String vLevelId;
        public String vipLevelId;
    }
}
