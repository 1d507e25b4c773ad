/*
 * Wraps a paged applicant list response as a code, data kept as raw text, and hasmore. DataBean
 * describes one applicant, but nothing in this class ties the data text to DataBean.
 */
package com.tornemex.friend.modle;

public class ApplyListByAIdBean {

    public int code;
    public String data;
    public int hasmore;

    public static class DataBean {

        public String applyTime;
        public int aApplyId;
        public int aId;
        public int cost;
        public String isIdentification;
        public int isVip;
        public String sOrP;
        public String uAddressName;
        /**
         * uId is a String here, unlike the int uId in most other beans, so ids from this list need
         * conversion before comparison.
         */
        public String uId;
        public String uName;
        public int uSex;
        public String userPhotoUrl;
        public String vLevelId;
        public String vipLevelId;
    }
}
