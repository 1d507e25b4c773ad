package com.tornemex.friend.modle;

/**
 * 过期的活动  包括下面的现在正在进行的活动 参数也一样
 */

public class OverdueActivityBean {
    public String uName;
    public int aLikeCount;
    public String aPublishTime;
    public String aStartTime;
    public int uId;
    public int aId;
    /**
     * The types here differ from sibling beans: uSex and isVip are Strings, while vLevelId and
     * vipLevelId are ints. Same-named values from other beans need converting.
     */
    public String uSex;
    public int vLevelId;
    /*vip等级*/
    public int vipLevelId;
    public String userPhotoUrl;

    /*传递的标签名称*/
    public String aTypeName;

    /*活动类型  线上 见面*/
    public String aInviteType;

    /*活动地址*/
    public String aAddress;

    /*小费*/
    public int aTipCost;

    /*小费类型*/
    public String aTipType;  // 0 100 200 300  1 自定义 2 我付

    public int isLike;

    /*地址名称*/
    public String uAddressName;
    public String isIdentification;

    /*签名字段*/
    public String sOrP;

    /*声音*/
    public String aVoice;

    /*vip 标志*/
    public String isVip;
    public int aCommentCount;


}
