/*
 * Response with a code and raw data text. Its DataBean describes one post: counters, like state,
 * author fields, photos and liker photos.
 */
package com.tornemex.friend.modle;

import java.util.List;

public class GetShowInfoByIdBean {

    public int code;
    public String data;

    public static class DataBean {

        public int isLike;
        public int isVip;
        public int sCommentCount;
        public String sContent;
        /**
         * sId is an int here but a String in GetHottestShowInfoListBean.DataBean, so ids from the
         * two need conversion before comparing.
         */
        public int sId;
        public int sLikeCount;
        public String sOrP;
        public String sTime;
        public String uAddressName;
        public int uId;
        public String uName;
        public int uSex;
        public String userPhotoUrl;
        public String vLevelId;
        public String vipLevelId;
        /**
         * Stays null unless assigned, so check it before iterating.
         */
        public List<String> likeUserPhoto;
        public List<String> sPhotoUrl;


    }
}
