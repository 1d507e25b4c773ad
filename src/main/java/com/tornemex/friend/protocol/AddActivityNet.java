/*
 * Binds the /activity/addActivity path to a BaseProtocol request, with the server's reply typed as
 * CodeBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

public class AddActivityNet extends BaseProtocol<CodeBean> {

    /**
     * 新增活动
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/activity/addActivity";
    }

}
