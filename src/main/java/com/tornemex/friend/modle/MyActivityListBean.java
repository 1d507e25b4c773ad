/*
 * Models the "my activities" reply as a chain of nested holders. The outer class keeps a status
 * code and the body as raw text in data. DataBean wraps a single applyActivityList,
 * ApplyActivityListBean holds a list of MyArrayListBean entries, and each MyArrayListBean
 * describes one activity. Every field is private behind a getter and setter, so navigation goes
 * through getApplyActivityList().getMyArrayList() and then the per-entry getters. No field of the
 * outer class holds DataBean, so the nested chain has to be obtained from the data text
 * separately.
 */
package com.tornemex.friend.modle;

import java.util.List;

/**
 * 我的活动
 */

public class MyActivityListBean {

    /**
     * Private, unlike the public code fields in most other reply beans here, so it is read through
     * getCode.
     */
    private int code;
    /**
     * Holds the body as text only; DataBean is not reachable from any field of this class.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the text as stored, or null if it was never set.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until it is set, so calling getApplyActivityList().getMyArrayList() throws a
         * NullPointerException when this wrapper is absent.
         */
        private ApplyActivityListBean applyActivityList;

        public ApplyActivityListBean getApplyActivityList() {
            return applyActivityList;
        }

        public void setApplyActivityList(ApplyActivityListBean applyActivityList) {
            this.applyActivityList = applyActivityList;
        }

        /**
         * A wrapper whose only content is the entry list; its toString prints every entry through
         * MyArrayListBean.toString via the list's own toString.
         */
        public static class ApplyActivityListBean {
            /**
             * Null when unset, and it may also be empty, so check for both before iterating.
             */
            private List<MyArrayListBean> myArrayList;

            public List<MyArrayListBean> getMyArrayList() {
                return myArrayList;
            }

            /**
             * Stores the list reference as given without copying it, so later changes to the
             * caller's list show through here.
             */
            public void setMyArrayList(List<MyArrayListBean> myArrayList) {
                this.myArrayList = myArrayList;
            }

            @Override
            public String toString() {
                // Prints, for example, ApplyActivityListBean{myArrayList=[MyArrayListBean{...},
                // MyArrayListBean{...}]}, or myArrayList=null when no list was set.
                return "ApplyActivityListBean{" +
                        "myArrayList=" + myArrayList +
                        '}';
            }

            /**
             * One activity entry. Compared with ListByPage.DataBean it adds aInviteType, uId and
             * userPhotoUrl, and it stores aTipCost as a double.
             */
            public static class MyArrayListBean {
                private String aAddress;
                private int aCanParticipateCount;
                private int aCommentCount;
                private int aConfirmParticipateCount;
                private int aForwardCount;
                private int aId;
                private String aInviteType;
                private String aKeyWords;
                private int aLikeCount;
                private String aPublishTime;
                private String aStartTime;
                /**
                 * Declared as a double, so a cost of 100 prints as aTipCost=100.0 in toString,
                 * where the int form in ListByPage prints 100.
                 */
                private double aTipCost;
                private String aTipType;
                private String aTypeName;
                private int uId;
                private String uName;
                /**
                 * Stored as an int, but toString quotes it, so it prints like uSex='1'.
                 */
                private int uSex;
                private String userPhotoUrl;
                private String vLevelName;

                /**
                 * Object-typed getters return null and int getters return 0 when a value was never
                 * set, because the fields keep their Java defaults.
                 */
                public String getAAddress() {
                    return aAddress;
                }

                public void setAAddress(String aAddress) {
                    this.aAddress = aAddress;
                }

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

                /**
                 * This accessor is spelled getAId, while ListByPage.DataBean uses getaId for a
                 * field of the same name.
                 */
                public int getAId() {
                    return aId;
                }

                public void setAId(int aId) {
                    this.aId = aId;
                }

                public String getAInviteType() {
                    return aInviteType;
                }

                public void setAInviteType(String aInviteType) {
                    this.aInviteType = aInviteType;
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

                /**
                 * Returns a double, so callers that need a whole number must convert it, e.g. 12.5
                 * has no exact int form.
                 */
                public double getATipCost() {
                    return aTipCost;
                }

                public void setATipCost(double aTipCost) {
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

                public int getUId() {
                    return uId;
                }

                public void setUId(int uId) {
                    this.uId = uId;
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

                public String getUserPhotoUrl() {
                    return userPhotoUrl;
                }

                public void setUserPhotoUrl(String userPhotoUrl) {
                    this.userPhotoUrl = userPhotoUrl;
                }

                public String getVLevelName() {
                    return vLevelName;
                }

                public void setVLevelName(String vLevelName) {
                    this.vLevelName = vLevelName;
                }

                @Override
                public String toString() {
                    // Prints all nineteen fields in declaration order. String values and uSex are
                    // quoted and the other numbers are not, e.g. MyArrayListBean{aAddress='x',
                    // aCanParticipateCount=2, ...}.
                    return "MyArrayListBean{" +
                            "aAddress='" + aAddress + '\'' +
                            ", aCanParticipateCount=" + aCanParticipateCount +
                            ", aCommentCount=" + aCommentCount +
                            ", aConfirmParticipateCount=" + aConfirmParticipateCount +
                            ", aForwardCount=" + aForwardCount +
                            ", aId=" + aId +
                            ", aInviteType='" + aInviteType + '\'' +
                            ", aKeyWords='" + aKeyWords + '\'' +
                            ", aLikeCount=" + aLikeCount +
                            ", aPublishTime='" + aPublishTime + '\'' +
                            ", aStartTime='" + aStartTime + '\'' +
                            ", aTipCost=" + aTipCost +
                            ", aTipType='" + aTipType + '\'' +
                            ", aTypeName='" + aTypeName + '\'' +
                            ", uId=" + uId +
                            ", uName='" + uName + '\'' +
                            ", uSex='" + uSex + '\'' +
                            ", userPhotoUrl='" + userPhotoUrl + '\'' +
                            ", vLevelName='" + vLevelName + '\'' +
                            '}';
                }
            }
        }
    }
}
