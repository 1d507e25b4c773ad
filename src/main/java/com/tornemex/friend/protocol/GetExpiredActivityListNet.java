/*
 * Binds the endpoint path /activity/getExpiredActivityList to a BaseProtocol request whose reply
 * type is BaseCodeHasDataBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeHasDataBean;

public class GetExpiredActivityListNet extends BaseProtocol<BaseCodeHasDataBean> {

    @Override
    protected String getInterfaceName() {
        return "/activity/getExpiredActivityList";
    }
}
