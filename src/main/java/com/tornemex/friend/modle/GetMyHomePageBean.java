/*
 * Response for the user's own home page, made of a code, raw data text, and a DataBean with
 * balance, income, fan and idol counts and profile fields.
 */
package com.tornemex.friend.modle;

public class GetMyHomePageBean {

    public int code;
    public String data;

    public static class DataBean {

        /**
         * vipLevelId and vLevelId are ints here but Strings in GetOthersHomePageBean, so display
         * code shared by both needs conversion.
         */
        public int vipLevelId;
        public int balance;
        public int fanCount;
        public int idolCount;
        public int income;
        public String isIdentification;
        public String isVip;
        public String sOrP;
        public int showCount;
        public String uAddress;
        public int uId;
        public String uName;
        public String uSex;
        public String userPhotoUrl;
        public int vLevelId;
        public String vLevelName;
        public String socialIdentity;
    }
}
