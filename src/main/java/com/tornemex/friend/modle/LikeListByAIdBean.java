/*
 * Paged like-list reply made of code, hasmore and the entries as raw data text. DataBean describes
 * one entry, but no field of the outer class holds DataBean values.
 */
package com.tornemex.friend.modle;

/**
 * 用户点赞活动的列表
 */

public class LikeListByAIdBean {

    public int code;
    public int hasmore;
    public String data;

    public static class DataBean {
        public String uName;
        public int uSex;
        public int aId;
        public String userPhotoUrl;
        public String vLevelName;
        public String vLevelId;
        public String vipLevelId;
        public int aLikeId;
        public int isVip;
        public String aLikeTime;

    }
}
