/*
 * Holds one page of the show listing reply: a code, a hasmore flag, and the entries kept as raw
 * text in data, which toString prints in quotes. DataBean describes one entry. It keeps its photo
 * URLs as a list of strings and leaves its comments as an untyped Gson JsonArray.
 */
package com.tornemex.friend.modle;

import com.google.gson.JsonArray;

import java.util.List;

/**
 * 秀萌 列表
 */
public class GetShowInfoListPageBean {

    public int code;
    public int hasmore;
    public String data;

    @Override
    public String toString() {
        return "GetShowInfoListPageBean{" +
                "code=" + code +
                ", hasmore=" + hasmore +
                ", data='" + data + '\'' +
                '}';
    }

    public static class DataBean {
        public String uName;
        public String sContent;
        public int sId;
        /*发布时间，如 "3分钟前"*/
        public String sTime;
        public int uSex;
        public int uId;
        public int sLikeCount;
        public int sCommentCount;
        public String userPhotoUrl;
        public int isLike;
        public String vLevelName;
        public List<String> sPhotoUrl;
        public JsonArray sCommentList;

    }
}
