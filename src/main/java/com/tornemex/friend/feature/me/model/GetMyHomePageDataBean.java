/*
 * Plain holder for one user's home-page record, filled field by field from JSON. Unlike the
 * Response-based models it adds no status fields. Ints such as the counts read 0 when a key is
 * missing, and Strings read null.
 */
package com.tornemex.friend.feature.me.model;

import java.util.ArrayList;
import java.util.List;

//    返回全部用户数据model

public class GetMyHomePageDataBean {

    /**
     * isSkill : 0
     * vLevelId : 1
     * vipLevelId : 1
     * isIdentification : Y
     * userPhotoUrl : /opt/apr/tomcat-7.0.77/webapps/mongol/pic/0a67df92873b4d41a16c7201acf52967.png
     * uSex : F
     * balance : 內部測試
     * froze : 內部測試
     * uId : 1
     * uName :
     * uAddress : 北京市
     * uAddressName : 北京市
     */

    public int usableBalance;
    public int isSkill;
    /**
     * Kept as a String code; VLevelEnum and VipLevelEnum hold String constants of the same form
     * for vLevelId and vipLevelId.
     */
    public String vLevelId;
    public String vipLevelId;
    public String isIdentification;
    public String userPhotoUrl;
    public String uSex;
    public int balance;
    public int froze;
    public int income;
    public int uId;
    public String uName;
    public String uAddress;
    public String uAddressName;
    public int isVip;
    public String alipayUserId;
    public String aliNickName;
    public String aliAvatar;
    public int isVideoChat;
    public int friendCount;
    public int fanCount;
    public int idolCount;
    public int showCount;
    public int haveInHandCount;
    public int activityCount;
    public int waitAgreeCount;
    public int waitEvaluateCount;
    /**
     * Starts as an empty list, so it stays non-null when the JSON has no newVisitorList key;
     * auditPhotoUrl has no initializer and is null in that case.
     */
    public List<String> newVisitorList = new ArrayList<>();
    public String sOrP;
    public List<String> auditPhotoUrl;
    public int virtualCoin;
    public String oneselfIntroduce;
    public String isAudit;
    public String businessCard;
    public String socialIdentity;
}
