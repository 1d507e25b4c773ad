/*
 * Binds the endpoint path /user/login to a BaseProtocol request whose reply type is LoginBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.LoginBean;

public class LoginNet extends BaseProtocol<LoginBean> {

    @Override
    protected String getInterfaceName() {
        return "/user/login";
    }
}
