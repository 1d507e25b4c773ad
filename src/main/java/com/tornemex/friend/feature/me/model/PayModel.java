/*
 * Adds two Strings, orderid and payurl, to Response; each is null when the JSON lacks it.
 */
package com.tornemex.friend.feature.me.model;

import com.tornemex.friend.base.Response;

public class PayModel extends Response{

    /**
     * orderid : null
     * payurl : 微信支付成功
     */

    public String orderid;
    public String payurl;
}
