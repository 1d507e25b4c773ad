/*
 * Targets /activity/getActivityInfoById through getInterfaceName and types the reply as
 * ActivityDetailBean, the detail model for one activity.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.ActivityDetailBean;

public class GetActivityInfoByIdNet extends BaseProtocol<ActivityDetailBean> {

    /**
     * 获取活动信息通过ID
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/activity/getActivityInfoById";
    }
}
