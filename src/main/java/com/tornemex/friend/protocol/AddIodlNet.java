/*
 * Targets the /me/addIodl path through getInterfaceName, with the reply typed as CodeBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

public class AddIodlNet extends BaseProtocol<CodeBean> {

    /**
     * 添加偶像
     */
    @Override
    protected String getInterfaceName() {
        return "/me/addIodl";
    }
}
