/*
 * Targets /activity/getActivityInstantById and types the reply only as the generic Response, with
 * no dedicated bean for its data.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.base.Response;

/**
 * 立即加入
 */
public class GetActivityInstantByIdNet extends BaseProtocol<Response> {

    /**
     * 获取即时活动信息通过ID
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/activity/getActivityInstantById";
    }
}
