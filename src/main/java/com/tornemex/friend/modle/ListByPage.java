/*
 * Holds one page of an activity listing reply: a status code, a hasmore flag, the page body kept
 * as raw text in data, and a token. DataBean describes one activity entry. It keeps sixteen
 * private fields behind getter and setter pairs, and its toString prints all of them.
 */
package com.tornemex.friend.modle;

/**
 * 附近活动  推荐活动  活动列表的数据对象
 */

public class ListByPage {

    public int code;
    /**
     * Plain int with no range check; whatever value the reply carries is stored as it is.
     */
    public int hasmore;
    /**
     * The entries stay as unparsed text here, so reading them as DataBean objects needs a second
     * parse of this string.
     */
    public String data;
    /**
     * Unlike the other paged replies in this package, this one also carries a token.
     */
    public String token;

    /**
     * Its fields are private, so code outside the class reads and writes them only through the
     * accessors below.
     */
    public static class DataBean {
        private String aAddress;
        private int aCanParticipateCount;
        private int aCommentCount;
        private int aConfirmParticipateCount;
        private int aForwardCount;
        /**
         * The accessors for this field are spelled getaId and setaId with a lowercase a, unlike
         * the getA form used for the other fields, so callers must use that exact spelling.
         */
        private int aId;
        private String aKeyWords;
        private int aLikeCount;
        private String aPublishTime;
        private String aStartTime;
        /**
         * Stored as an int here, while MyArrayListBean in MyActivityListBean stores a field of the
         * same name as a double.
         */
        private int aTipCost;
        private String aTipType;
        private String aTypeName;
        private String uName;
        /**
         * Stored as an int, but toString wraps it in quotes, so it prints like uSex='1'.
         */
        private int uSex;
        private String vLevelName;

        /**
         * Returns the stored reference with no default, so an aAddress that was never set reads as
         * null.
         */
        public String getAAddress() {
            return aAddress;
        }

        public void setAAddress(String aAddress) {
            this.aAddress = aAddress;
        }

        /**
         * Primitive int fields default to 0 when never set, so a missing count reads as 0 rather
         * than as absent.
         */
        public int getACanParticipateCount() {
            return aCanParticipateCount;
        }

        public void setACanParticipateCount(int aCanParticipateCount) {
            this.aCanParticipateCount = aCanParticipateCount;
        }

        public int getACommentCount() {
            return aCommentCount;
        }

        public void setACommentCount(int aCommentCount) {
            this.aCommentCount = aCommentCount;
        }

        public int getAConfirmParticipateCount() {
            return aConfirmParticipateCount;
        }

        public void setAConfirmParticipateCount(int aConfirmParticipateCount) {
            this.aConfirmParticipateCount = aConfirmParticipateCount;
        }

        public int getAForwardCount() {
            return aForwardCount;
        }

        public void setAForwardCount(int aForwardCount) {
            this.aForwardCount = aForwardCount;
        }

        public String getAKeyWords() {
            return aKeyWords;
        }

        public void setAKeyWords(String aKeyWords) {
            this.aKeyWords = aKeyWords;
        }

        public int getALikeCount() {
            return aLikeCount;
        }

        public void setALikeCount(int aLikeCount) {
            this.aLikeCount = aLikeCount;
        }

        public String getAPublishTime() {
            return aPublishTime;
        }

        public void setAPublishTime(String aPublishTime) {
            this.aPublishTime = aPublishTime;
        }

        public String getAStartTime() {
            return aStartTime;
        }

        public void setAStartTime(String aStartTime) {
            this.aStartTime = aStartTime;
        }

        public int getATipCost() {
            return aTipCost;
        }

        public void setATipCost(int aTipCost) {
            this.aTipCost = aTipCost;
        }

        public String getATipType() {
            return aTipType;
        }

        public void setATipType(String aTipType) {
            this.aTipType = aTipType;
        }

        public String getATypeName() {
            return aTypeName;
        }

        public void setATypeName(String aTypeName) {
            this.aTypeName = aTypeName;
        }

        public int getaId() {
            return aId;
        }

        public void setaId(int aId) {
            this.aId = aId;
        }

        public String getUName() {
            return uName;
        }

        public void setUName(String uName) {
            this.uName = uName;
        }

        public int getUSex() {
            return uSex;
        }

        public void setUSex(int uSex) {
            this.uSex = uSex;
        }

        public String getVLevelName() {
            return vLevelName;
        }

        public void setVLevelName(String vLevelName) {
            this.vLevelName = vLevelName;
        }

        /**
         * Output follows the field list except that aId is moved after aTypeName. String values
         * are quoted and numbers are not, apart from uSex, e.g. DataBean{aAddress='x',
         * aCanParticipateCount=3, ...}.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "aAddress='" + aAddress + '\'' +
                    ", aCanParticipateCount=" + aCanParticipateCount +
                    ", aCommentCount=" + aCommentCount +
                    ", aConfirmParticipateCount=" + aConfirmParticipateCount +
                    ", aForwardCount=" + aForwardCount +
                    ", aKeyWords='" + aKeyWords + '\'' +
                    ", aLikeCount=" + aLikeCount +
                    ", aPublishTime='" + aPublishTime + '\'' +
                    ", aStartTime='" + aStartTime + '\'' +
                    ", aTipCost=" + aTipCost +
                    ", aTipType='" + aTipType + '\'' +
                    ", aTypeName='" + aTypeName + '\'' +
                    ", aId=" + aId +
                    ", uName='" + uName + '\'' +
                    ", uSex='" + uSex + '\'' +
                    ", vLevelName='" + vLevelName + '\'' +
                    '}';
        }
    }
}
