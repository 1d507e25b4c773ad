/*
 * Targets /alipay/validatePaymentResult and types the reply as AlipayResultBean; it is the only
 * request here under /alipay.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.AlipayResultBean;

public class AlipayResult extends BaseProtocol<AlipayResultBean> {

    /**
     * 支付宝返回结果
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/alipay/validatePaymentResult";
    }
}
