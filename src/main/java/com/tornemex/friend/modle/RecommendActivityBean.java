package com.tornemex.friend.modle;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * "aHitCount": 0,                   //点击量
 * "aStartTime": "2017-08-14 11:27:01",     // 开始时间
 * "aTipCost": 0,            //小费
 * "aTipType": "0",        // 0 100 200 300  1 自定义 2 我付
 * "aTypeName": "TE",      //
 * "aTypeId":1,
 * "uId": 14,
 * "userPhotoUrl":"",
 * "uName": "",
 * "activityId":1
 * "uSex": "1",
 * "cityName": "山东 日照"   //  城市名称
 */

public class RecommendActivityBean implements MultiItemEntity, Serializable {
    /**
     * Every field is a String, even where the sample above shows numbers, such as aHitCount 0 and
     * aTipCost 0.
     */
    public String aHitCount;
    public String aStartTime;
    public String aTipCost;
    public String aTipType;
    public String aTypeName;
    public String aTypeId;
    public String userPhotoUrl;
    public String cityName;
    public String activityId;

    @Override
    public int getItemType() {
        // Always 1, the same value the other MultiItemEntity beans here return.
        return 1;
    }
}
