/*
 * Response subtype holding payment order parameters as strings, from alipay_sdk through
 * total_amount, with only version kept as a double. sign is received as a plain field and is not
 * computed here.
 */
package com.tornemex.friend.modle;

import com.tornemex.friend.base.Response;

public class RechargeBean extends Response{

    public String alipay_sdk;
    public String app_id;
    public String biz_content;
    public String charset;
    public String format;
    public String goods_type;
    public String method;
    public String notify_url;
    public String out_trade_no;
    public String product_code;
    public String sign;
    public String subject;
    public String timeout_express;
    public String timestamp;
    public String total_amount;
    public double version;
}
