/*
 * Binds the endpoint path /group/queryGroupUser to a BaseProtocol request whose reply type is
 * BaseCodeDataBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeDataBean;

public class QueryGroupUserNet extends BaseProtocol<BaseCodeDataBean> {

    @Override
    protected String getInterfaceName() {
        return "/group/queryGroupUser";
    }
}
