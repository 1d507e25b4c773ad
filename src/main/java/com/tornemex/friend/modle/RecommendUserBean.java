/*
 * Recommended-user row for a multi-item list. It holds uId, uName, userPhotoUrl and cityName as
 * strings, an int fanCount, and getItemType fixed at 1.
 */
package com.tornemex.friend.modle;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 推荐用户的JavaBean对象
 */

public class RecommendUserBean implements MultiItemEntity, Serializable {
    public String uId;
    public String uName;
    public String userPhotoUrl;
    public String cityName;
    public int fanCount;

    @Override
    public int getItemType() {
        return 1;
    }
}
