/*
 * Flat detail record for one activity, filled through public fields. It includes the publisher's
 * data, the applicant's data, counts, flags, photo URLs and the time strings. Many flags and ids
 * are kept as strings while others are ints, so each field must be compared in its own type.
 */
package com.tornemex.friend.modle;

import java.util.List;

public class PromotionDetailModel {
    public int aId;
    public int uId;
    public String title;
    public String uName;
    public String aStartTime;

    public String uAddress;

    public int aTipCost;

    public String aInviteType;                   //活动形式 1：线上  0：见面
    public String aDescription;
    public int isApply;                    //是否申请该活动 1:已申请 0:未申请
    public String applyUserPhotoUrl;
    public String applyUserSex;

    public String applyUserName;

    public String applyUserId;                 //申请活动人的id
    public String aPublishTime;
    public String isIdentification;

    public String userPhotoUrl;
    public String uSex;                        //用户性别
    public int aApplyCount;
    public int isSelected;
    public int aLikeCount;

    public int isLike;                     //是否点过赞 1:点过 0:没点过

    public String aVoice;                   //录音地址

    public String uAddressName;               //城市名称

    public String sOrP;                 //地址

    public String vipLevelId;  //vip等级ID
    public String isVip;           // 是否是VIP

    public String vLevelId;
    public List<String> aPhotoUrl;                        //图片地址

    public int aReadCount;                 //阅读数量

    public String aAddress;             //活动地址

    /**
     * The two state flags run in opposite senses: 0 on isEnd means the activity has ended, while 0
     * on isStatr means it has not started.
     */
    public int isEnd;                     //活动是否结束  0:结束  1:没结束

    public int isStatr;                    //活动是否开始 0:没开始  1:开始

    public String aTipType;                 //0 100 200 300  1 自定义 2 我付

    public String aTypeName;                  //标签名
    /**
     * nowDate, endTime and statrTime are all text, so comparing them needs parsing first.
     */
    public String nowDate;                    //现在的系统时间
    public String endTime;                     //结束时间
    public String statrTime;                   //开始时间
}
