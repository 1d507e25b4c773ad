/*
 * Binds the endpoint path /show/getShowInfoById to a BaseProtocol request whose reply type is
 * GetShowInfoByIdBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.GetShowInfoByIdBean;

public class GetShowInfoByIdNet extends BaseProtocol<GetShowInfoByIdBean> {

    @Override
    protected String getInterfaceName() {
        return "/show/getShowInfoById";
    }
}
