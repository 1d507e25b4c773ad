/*
 * Binds the endpoint path /show/getShowEnumList to a BaseProtocol request whose reply type is
 * GetShowEnumListBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.GetShowEnumListBean;

public class GetShowEnumListNet extends BaseProtocol<GetShowEnumListBean> {

    @Override
    protected String getInterfaceName() {
        return "/show/getShowEnumList";
    }
}
