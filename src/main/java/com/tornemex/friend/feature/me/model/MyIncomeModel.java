/*
 * Adds income record fields to Response. Every field is a String, including money and cashGold, so
 * amounts must be parsed before any arithmetic.
 */
package com.tornemex.friend.feature.me.model;

import com.tornemex.friend.base.Response;

public class MyIncomeModel extends Response{

    /**
     * createTime :
     * money : 100.00
     * title : 众筹不断
     * cashGold : 1000
     * applyTime :
     * cashType : 1
     * status : 1
     */

    public String createTime;
    public String money;
    public String title;
    public String cashGold;
    public String applyTime;
    public String cashType;
    public String status;
}
