/*
 * Holds uName, uId and userPhotoUrl as strings; toString prints them in the order uId, uName,
 * userPhotoUrl, each in quotes, with an unset field shown as null.
 */
package com.tornemex.friend.modle;

/**
 * 获取好友列表需要使用的用户名和头像地址 uName头像地址
 */

public class GetUserNameAndHeadPhotoBean {
    public String uName;
    public String uId;
    public String userPhotoUrl;

    @Override
    public String toString() {
        return "GetUserNameAndHeadPhotoBean{" +
                "uId='" + uId + '\'' +
                ", uName='" + uName + '\'' +
                ", userPhotoUrl='" + userPhotoUrl + '\'' +
                '}';
    }
}
