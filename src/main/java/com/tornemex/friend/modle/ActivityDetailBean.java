/*
 * Models an activity detail response as an int code and a data String, with a nested DataBean
 * describing the activity, its publisher and related lists, and a SimilarList entry type. No code
 * here connects the data String to DataBean, so a DataBean has to be built from that text in a
 * separate parsing step. DataBean exposes public fields and a debugging toString. SimilarList
 * instead keeps private fields behind getters and setters.
 */
package com.tornemex.friend.modle;

import java.util.List;

public class ActivityDetailBean {

    public int code;
    /**
     * Raw text. Being a String, it holds whatever the response carried for data, with no typed
     * parsing in this class.
     */
    public String data;

    /**
     * Static nested, so it can be created without an enclosing ActivityDetailBean instance.
     */
    public static class DataBean {

        public String aAddress;
        public int aApplyCount;
        public int aCanParticipateCount;
        public int aCommentCount;
        public int aConfirmParticipateCount;
        public String aDescription;
        public int aForwardCount;
        /**
         * aId is a String here but an int in SimilarList, so matching a similar entry against the
         * current activity needs a conversion.
         */
        public String aId;
        public int aInviteType;
        public int aLikeCount;
        public String aPublishTime;
        public String aStartTime;
        /**
         * aTipCost is a String here, while ActivityBean and SimilarList hold it as an int, so
         * copying between them needs parsing.
         */
        public String aTipCost;
        public int aTipType;
        public String aTypeName;
        public String aVoice;
        public int isApply;
        public int isLike;
        public String sOrP;
        public String uAddress;
        public int uId;
        public String uName;
        public int uSex;
        public String userPhotoUrl;
        public String vipLevelId;
        public String uAddressName;
        public String vLevelId;
        public int isVip;
        public List<String> aPhotoUrl;
        public List<String> banner;//详情页上方的图片
        public List<String> likeUserPhoto;
        /**
         * Element type SimilarList is an inner, non-static class of DataBean, so each element
         * created in code needs an enclosing DataBean, as in dataBean.new SimilarList().
         */
        public List<SimilarList> aSimilarList;

        /**
         * Builds a one-line debug string from most fields. banner, aSimilarList, vipLevelId,
         * uAddressName, vLevelId and isVip are left out, so they never appear when an instance is
         * logged. Null lists print as null through string concatenation.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "aAddress='" + aAddress + '\'' +
                    ", aApplyCount=" + aApplyCount +
                    ", aCanParticipateCount=" + aCanParticipateCount +
                    ", aCommentCount=" + aCommentCount +
                    ", aConfirmParticipateCount=" + aConfirmParticipateCount +
                    ", aDescription='" + aDescription + '\'' +
                    ", aForwardCount=" + aForwardCount +
                    ", aId=" + aId +
                    ", aInviteType='" + aInviteType + '\'' +
                    ", aLikeCount=" + aLikeCount +
                    ", aPublishTime='" + aPublishTime + '\'' +
                    ", aStartTime='" + aStartTime + '\'' +
                    ", aTipCost=" + aTipCost +
                    ", aTipType='" + aTipType + '\'' +
                    ", aTypeName='" + aTypeName + '\'' +
                    ", aVoice='" + aVoice + '\'' +
                    ", isApply=" + isApply +
                    ", isLike=" + isLike +
                    ", sOrP='" + sOrP + '\'' +
                    ", uAddress='" + uAddress + '\'' +
                    ", uId=" + uId +
                    ", uName='" + uName + '\'' +
                    ", uSex='" + uSex + '\'' +
                    ", userPhotoUrl='" + userPhotoUrl + '\'' +
                    ", vLevelName='" + '\'' +
                    ", aPhotoUrl=" + aPhotoUrl +
                    ", likeUserPhoto=" + likeUserPhoto +
                    '}';
        }

        /**
         * Inner class, so each instance holds a hidden reference to its DataBean. Fields are
         * private, with accessors formed by capitalising the field name after get or set, as in
         * getAId and getATipCost.
         */
        public class SimilarList {

            private int aId;
            private String userPhotoUrl;
            /**
             * Held as a long, unlike the String aPublishTimePlus in ActivityBean.
             */
            private long aPublishTimePlus;
            private String aTypeName;
            private int aTipCost;
            private List<String> aPhotoUrl;

            public int getATipCost() {
                return aTipCost;
            }

            public void setATipCost(int aTipCost) {
                this.aTipCost = aTipCost;
            }

            public String getATypeName() {
                return aTypeName;
            }

            public void setATypeName(String aTypeName) {
                this.aTypeName = aTypeName;
            }

            public long getAPublishTimePlus() {
                return aPublishTimePlus;
            }

            public void setAPublishTimePlus(long aPublishTimePlus) {
                this.aPublishTimePlus = aPublishTimePlus;
            }

            public int getAId() {
                return aId;
            }

            public void setAId(int aId) {
                this.aId = aId;
            }

            public String getUserPhotoUrl() {
                return userPhotoUrl;
            }

            public void setUserPhotoUrl(String userPhotoUrl) {
                this.userPhotoUrl = userPhotoUrl;
            }

            /**
             * Returns the stored list reference itself, so changes made through the returned list
             * show up in this object.
             */
            public List<String> getAPhotoUrl() {
                return aPhotoUrl;
            }

            public void setAPhotoUrl(List<String> aPhotoUrl) {
                this.aPhotoUrl = aPhotoUrl;
            }
        }
    }
}
