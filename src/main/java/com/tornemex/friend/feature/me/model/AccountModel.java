/*
 * Adds four int amounts (virtualCoin, balance, froze, income) and three bank card strings to the
 * fields inherited from Response.
 */
package com.tornemex.friend.feature.me.model;

import com.tornemex.friend.base.Response;

public class AccountModel  extends Response{

    public int virtualCoin;
    public int balance;
    public int froze;
    public int income;
   public String bankCardNumber;
    public String realName;
    public String openBank;
}
