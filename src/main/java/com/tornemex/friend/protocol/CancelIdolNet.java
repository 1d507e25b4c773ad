/*
 * Targets /me/cancelIdol under the same /me prefix as AddIodlNet, and types the reply as CodeBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

public class CancelIdolNet extends BaseProtocol<CodeBean> {

    /**
     * 删除我的偶像
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/me/cancelIdol";
    }
}
