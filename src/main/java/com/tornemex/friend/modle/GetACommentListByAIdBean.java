/*
 * Paged comment list response made of a code, hasmore, and data kept as raw text. DataBean
 * describes one comment, including its reply fields and like state. No code here links the data
 * text to DataBean.
 */
package com.tornemex.friend.modle;

public class GetACommentListByAIdBean {

    public int code;
    public String data;
    public int hasmore;

    @Override
    public String toString() {
        // Prints code, hasmore and a quoted data; a null data prints as 'null'.
        return "GetACommentListByAIdBean{" +
                "code=" + code +
                ", hasmore=" + hasmore +
                ", data='" + data + '\'' +
                '}';
    }

    public static class DataBean {

        public String aCommentContent;
        /**
         * aCommentId is a String, while aId and uId are ints, so compare comment ids with equals.
         */
        public String aCommentId;
        public int aCommentLikeCount;
        public String aCommentTime;
        public int aId;
        /**
         * The reply fields default to null when unset.
         */
        public String replayCommentContent;
        public String replayName;

        public int isCommentLike;

        public String isIdentification;
        public int isVip;
        public int uId;
        public String uName;
        public int uSex;
        public String userPhotoUrl;
        public String vLevelId;
        public String vipLevelId;
    }
}
