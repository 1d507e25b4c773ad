/*
 * Holds one activity list entry as public mutable fields. It reports a fixed item type so a
 * multi-item adapter from BaseRecyclerViewAdapterHelper can pick its layout. Because it implements
 * Serializable, every field type must stay serializable for Java serialization to succeed.
 */
package com.tornemex.friend.modle;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ActivityBean  implements MultiItemEntity, Serializable {

    /**
     * Item type value returned by getItemType; another entity sharing the same adapter needs a
     * different value, or both map to the same layout.
     */
    public static final int ACTIVITY_BEAN=1;



    public String aId;
    public int aInviteType;
    public int uId;
    public String aTypeName;
    public String aStartTime;
    public int aCanParticipateCount;
    public int aConfirmParticipateCount;
    public int isApply;
    public List<String> aPhotoUrl;
    public int aLikeCount;
    public int aCommentCount;
    public int aForwardCount;
    public int aTipCost;
    public int aTipType;
    public int uSex;
    public String sOrP;
    public String userPhotoUrl;
    public String uName;
    public String uAddress;
    public String uAddressName;
    public String aAddress;
    public String aDescription;
    public String aVoice;
    public String aPublishTime;
    public String isIdol;
    public String aPublishTimePlus;
    public String vLevelId;
    public String vipLevelId;
    public int isVip;
    public String aHitCount;
    public String aKeyWords;
    /**
     * activityType is a String, so the values listed beside it arrive as text such as "3" and must
     * be compared with equals, not ==.
     */
    public String activityType;// 活动类型，3:活动，4:接活动
    public  boolean isFollow;

    public int isLike;


    @Override
    public int getItemType() {
        return ACTIVITY_BEAN;
    }
}
