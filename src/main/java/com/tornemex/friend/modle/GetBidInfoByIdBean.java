/*
 * Bid detail response made of a code and raw data text. DataBean describes the bid, and
 * TagListBean describes each of its tags.
 */
package com.tornemex.friend.modle;

import java.util.List;

public class GetBidInfoByIdBean {

    public int code;
    public String data;

    public static class DataBean {

        public String aAddress;
        public String aApplyCount;
        public String aDescription;
        public String aEndTime;
        public String aId;
        public String aStartTime;
        public String aVoice;
        /**
         * biddingEndTime is a String here but a long in BidListBean, so moving it between the two
         * needs parsing.
         */
        public String biddingEndTime;
        /**
         * highestPrice, priceRange and seckillPrice are ints, while counts such as aApplyCount are
         * Strings.
         */
        public int highestPrice;
        public String isApply;
        public String isOperation;
        public int priceRange;
        public int seckillPrice;
        public String title;
        public String uId;
        public String uName;
        public String uSex;
        public String userPhotoUrl;
        public List<String> aApplyPhotoList;
        public List<String> banner;
        public List<TagListBean> tagList;


        /**
         * Same shape as GetOthersHomePageBean.TagListBean but a separate class without its
         * constructors, so instances of the two are not interchangeable.
         */
        public static class TagListBean {

            public String hobby;
            public int id;

        }
    }
}
