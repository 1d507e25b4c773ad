/*
 * Binds the endpoint path /user/getUserNameAndHeadPhoto to a BaseProtocol request whose reply type
 * is BaseCodeDataBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeDataBean;

public class GetUserNameAndHeadPhotoNet extends BaseProtocol<BaseCodeDataBean> {

    @Override
    protected String getInterfaceName() {
        return "/user/getUserNameAndHeadPhoto";
    }
}
