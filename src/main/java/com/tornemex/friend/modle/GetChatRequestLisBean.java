package com.tornemex.friend.modle;

/**
 * One chat request entry. The field notes below give each value.
 */
public class GetChatRequestLisBean {
    public String content;//": 请求内容
    public String isIdentification;//": string 青华 QH",
    public String isVip;//": string vip 1会员 0非",
    public String requestTime;//": 发送请求的时间,
    public int uId;//": 聊天请求列表项的id,
    public String uName;//": 聊天请求列表项的名称
    public String uSex;//": 聊天请求列表项的性
    public String userPhotoUrl;//": 聊天请求列表项的头
    /**
     * vLevelId is an int here while vipLevelId is a String.
     */
    public int vLevelId;//": 聊天请求列表项的等
    public String vipLevelId;//": 用vip等级标识


}
