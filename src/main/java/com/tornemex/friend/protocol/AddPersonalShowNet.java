/*
 * Targets /me/addPersonalShow with a CodeBean reply; AddShowInfoNet sends to /show/addShowInfo
 * instead.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

public class AddPersonalShowNet extends BaseProtocol<CodeBean> {

    /**
     * 添加秀场资料
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/me/addPersonalShow";
    }
}
