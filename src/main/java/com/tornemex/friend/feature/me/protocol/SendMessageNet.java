/*
 * Binds the endpoint path /message/sendMessage to a BaseProtocol request whose reply type is
 * BaseCodeDataBean.
 */
package com.tornemex.friend.feature.me.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeDataBean;

public class SendMessageNet extends BaseProtocol<BaseCodeDataBean> {

    @Override
    protected String getInterfaceName() {
        return "/message/sendMessage";
    }
}
