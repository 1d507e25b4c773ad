/*
 * Binds the endpoint path /me/getMyHomePage to a BaseProtocol request whose reply type is
 * BaseCodeHasDataBean.
 */
package com.tornemex.friend.feature.me.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeHasDataBean;

public class GetMyHomePageNet extends BaseProtocol<BaseCodeHasDataBean> {

    @Override
    protected String getInterfaceName() {
        return "/me/getMyHomePage";
    }
}
