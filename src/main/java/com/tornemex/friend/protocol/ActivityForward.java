/*
 * Targets /activity/addActivityForward and types the reply as ForwardInteraction;
 * ActivityForwardNet uses this path with another bean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.ForwardInteraction;

/**
 * 转发活动
 */

public class ActivityForward extends BaseProtocol<ForwardInteraction> {
    @Override
    protected String getInterfaceName() {
        return "/activity/addActivityForward";
    }
}
