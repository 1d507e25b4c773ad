/*
 * Holds one user's profile and account values as public, mutable String fields, plus a toString
 * that prints all of them. Values that look numeric, such as usableBalance, income and the level
 * ids, are stored as text. Callers must parse them before doing arithmetic or comparisons.
 */
package com.tornemex.friend.modle;

public class UserInfoBean {
    /**
     * Every field starts as an empty string rather than null, so a field that was never assigned
     * reads as "".
     */
    public String isIdentification = "";
    public String isVip = "";
    public String socialIdentity = "";
    public String token = "";
    public String uAddress = "";
    public String uAddressName = "";
    public String uId = "";
    public String uName = "";
    public String uSex = "";
    public String uTelephone = "";
    public String userPhotoUrl = "";
    public String vLevelId = "";
    public String vipLevelId = "";
    public String usableBalance = "";
    public String income = "";
    public String silverLevelValidTime = "";
    public String goldLevelValidTime = "";

    @Override
    public String toString() {
        // Builds name='value' pairs for all seventeen fields in declaration order; an unset field
        // prints as '' and a null one would print as 'null'.
        return "UserInfoBean{" +
                "isIdentification='" + isIdentification + '\'' +
                ", isVip='" + isVip + '\'' +
                ", socialIdentity='" + socialIdentity + '\'' +
                ", token='" + token + '\'' +
                ", uAddress='" + uAddress + '\'' +
                ", uAddressName='" + uAddressName + '\'' +
                ", uId='" + uId + '\'' +
                ", uName='" + uName + '\'' +
                ", uSex='" + uSex + '\'' +
                ", uTelephone='" + uTelephone + '\'' +
                ", userPhotoUrl='" + userPhotoUrl + '\'' +
                ", vLevelId='" + vLevelId + '\'' +
                ", vipLevelId='" + vipLevelId + '\'' +
                ", usableBalance='" + usableBalance + '\'' +
                ", income='" + income + '\'' +
                ", silverLevelValidTime='" + silverLevelValidTime + '\'' +
                ", goldLevelValidTime='" + goldLevelValidTime + '\'' +
                '}';
    }
}
