/*
 * Binds the endpoint path /me/getOthersHomePage to a BaseProtocol request whose reply type is
 * BaseCodeDataBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeDataBean;

public class GetOthersHomePageNet extends BaseProtocol<BaseCodeDataBean> {

    @Override
    protected String getInterfaceName() {
        return "/me/getOthersHomePage";
    }
}
