/*
 * Binds the endpoint path /common/update to a BaseProtocol request whose reply type is UpdateBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.UpdateBean;

public class UpdateNet extends BaseProtocol<UpdateBean> {

    @Override
    protected String getInterfaceName() {
        return "/common/update";
    }
}
