package com.tornemex.friend.modle;

/**
 * The "result" JSON of an Alipay app payment; out_trade_no names the order to validate.
 */
public class AliBean {
    public AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponseBean {
        public String out_trade_no;

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
