/*
 * Names the complaint path /activity/activityComplaint for a BaseProtocol request whose reply is
 * typed as CodeBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

public class ActivityComplaintNet extends BaseProtocol<CodeBean> {

    /**
     * 接口的名称
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/activity/activityComplaint";
    }
}
