/*
 * Response holder with a code and raw data text. Its DataBean describes one post: content,
 * counters, author fields, photos and comments. DataBean keeps sCommentList as a Gson JsonArray
 * instead of typed objects, so comments stay a JSON tree until read element by element. Both
 * classes supply toString for debugging.
 */
package com.tornemex.friend.modle;

import com.google.gson.JsonArray;

import java.util.List;

public class GetHottestShowInfoListBean {

    public int code;
    public String data;

    @Override
    public String toString() {
        // Prints code and a quoted data only, so nested DataBean values never appear here.
        return "GetHottestShowInfoListBean{" +
                "code=" + code +
                ", data='" + data + '\'' +
                '}';
    }

    public static class DataBean {

        public int isLike;
        public int sCommentCount;
        public String sContent;
        public String sId;
        public int sLikeCount;
        public String sOrP;
        public String sTime;
        public int uId;
        public String uName;
        public int uSex;
        public String userPhotoUrl;
        public String vLevelName;
        /**
         * A Gson JsonArray, so each element is a JsonElement. Read it with getAsJsonObject and
         * get, or convert it with Gson.fromJson; toString renders it as JSON text.
         */
        public JsonArray sCommentList;
        public List<String> sPhotoUrl;

        @Override
        public String toString() {
            // Covers all fourteen fields. Lists print through their own toString, and a null list
            // prints as null.
            return "DataBean{" +
                    "isLike=" + isLike +
                    ", sCommentCount=" + sCommentCount +
                    ", sContent='" + sContent + '\'' +
                    ", sId=" + sId +
                    ", sLikeCount=" + sLikeCount +
                    ", sOrP='" + sOrP + '\'' +
                    ", sTime='" + sTime + '\'' +
                    ", uId=" + uId +
                    ", uName='" + uName + '\'' +
                    ", uSex='" + uSex + '\'' +
                    ", userPhotoUrl='" + userPhotoUrl + '\'' +
                    ", vLevelName='" + vLevelName + '\'' +
                    ", sCommentList=" + sCommentList +
                    ", sPhotoUrl=" + sPhotoUrl +
                    '}';
        }
    }
}
