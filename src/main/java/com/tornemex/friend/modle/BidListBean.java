/*
 * Holds one bid list entry, mostly as private fields behind getters and setters. biddingEndTime
 * and isOperation are left public with no accessors, so they are read and written directly.
 * Accessors capitalise the field name after get or set, so aApplyCount becomes getAApplyCount and
 * uId becomes getUId. The accessors copy values straight through with no validation or derived
 * logic.
 */
package com.tornemex.friend.modle;

import java.util.List;

public class BidListBean {

    private int aApplyCount;
    private int aHitCount;
    private int aId;
    private String aStartTime;


    /**
     * uSex is a String here, while several other beans hold it as an int.
     */
    private String uSex;

    /**
     * The setter stores and the getter returns this same list reference, so changes made through
     * either side show up in both.
     */
    private List<String> aPhotoUrl;

    private int seckillPrice;//秒拍价格
    private int highestPrice;//最高价格
    private int uId;//最高价格对应的用户Id
    private int isApply;
    private String uName;
    private String title;
    private String userPhotoUrl;
    /**
     * Public long with no accessors, unlike GetBidInfoByIdBean, where biddingEndTime is a String.
     */
    public long biddingEndTime;
    public String isOperation;

    /**
     * Getter and setter pairs are plain field copies with no checks, so any int, including a
     * negative one, is stored as given.
     */
    public int getIsApply() {
        return isApply;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    /**
     * Reads the uId that the field comment ties to highestPrice; setting one does not touch the
     * other.
     */
    public int getUId() {
        return uId;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public int getHighestPrice() {
        return highestPrice;
    }

    public void setHighestPrice(int highestPrice) {
        this.highestPrice = highestPrice;
    }

    public int getSeckillPrice() {
        return seckillPrice;
    }

    public void setSeckillPrice(int seckillPrice) {
        this.seckillPrice = seckillPrice;
    }

    public int getAApplyCount() {
        return aApplyCount;
    }

    public void setAApplyCount(int aApplyCount) {
        this.aApplyCount = aApplyCount;
    }

    public String getUName() {
        return uName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    public String getAStartTime() {
        return aStartTime;
    }

    public void setAStartTime(String aStartTime) {
        this.aStartTime = aStartTime;
    }

    public String getUSex() {
        return uSex;
    }

    public void setUSex(String uSex) {
        this.uSex = uSex;
    }

    public int getAHitCount() {
        return aHitCount;
    }

    public void setAHitCount(int aHitCount) {
        this.aHitCount = aHitCount;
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

    public List<String> getAPhotoUrl() {
        return aPhotoUrl;
    }

    public void setAPhotoUrl(List<String> aPhotoUrl) {
        this.aPhotoUrl = aPhotoUrl;
    }
}
