/*
 * One row of the list shown by IdolFragment, built by JSON.parseArray with each public field
 * matched to the JSON key of the same name. toString prints every field.
 */
package com.tornemex.friend.feature.me.model;

public class MyFriendModel {

    /**
     * isIdentification : Y
     * isVip : 1
     * nexus : 1
     * sOrP : N-N
     * uAddressName : 天津市
     * uId : 6225
     * uName :
     * uSex : 1
     * userPhotoUrl :
     * vLevelId : 3
     * vipLevelId : 1
     */

    public String isIdentification;
    public int isVip;
    public int nexus;
    public String sOrP;
    public String uAddressName;
    public int uId;
    public String uName;
    /**
     * An int here, while GetMyHomePageDataBean keeps uSex as a String, so the two values are not
     * directly comparable.
     */
    public int uSex;
    public String userPhotoUrl;
    public String vLevelId;
    public String vipLevelId;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are not; a null String prints
        // as 'null'.
        return "MyFriendModel{"
                + "isIdentification='" + isIdentification + '\''
                + ", isVip=" + isVip + ", nexus=" + nexus + ", sOrP='" + sOrP + '\''
                + ", uAddressName='" + uAddressName + '\''
                + ", uId=" + uId + ", uName='" + uName + '\''
                + ", uSex=" + uSex + ", userPhotoUrl='" + userPhotoUrl + '\''
                + ", vLevelId='" + vLevelId + '\''
                + ", vipLevelId='" + vipLevelId + '\'' + '}';
    }
}
