/*
 * Adds six Strings, appid through sign, to the fields inherited from Response; each is null when
 * the JSON lacks it.
 */
package com.tornemex.friend.feature.me.model;

import com.tornemex.friend.base.Response;

public class WxPayModel extends Response{

    /**
     * appid :
     * noncestr :
     * timestamp :
     * partnerid :
     * prepayid :
     * sign :
     */

    public String appid;
    public String noncestr;
    public String timestamp;
    public String partnerid;
    public String prepayid;
    public String sign;
}
