/*
 * One user row from a paged user list, filled through public fields; vLevelId and vipLevelId are
 * text, while uSex, isVip and isIdol are ints.
 */
package com.tornemex.friend.modle;

import java.util.List;

public class GetUserListByVAndPageBean {
    public int uId;
    public String uName;
    /*用户性别*/
    public int uSex;
    public String userPhotoUrl;
    public List<String> auditPhotolist;
    /*是否VIP*/
    public int isVip;
    public String vLevelId;
    /*地址*/
    public String uAddressName;
    /*签名*/
    public String sOrP;
    public String vipLevelId;
    public int isIdol;
}
