/*
 * Binds the endpoint path /me/giveGift to a BaseProtocol request whose reply type is CodeBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

public class GiveGiftNet extends BaseProtocol<CodeBean> {

    @Override
    protected String getInterfaceName() {
        return "/me/giveGift";
    }
}
