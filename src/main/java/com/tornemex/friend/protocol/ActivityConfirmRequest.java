/*
 * Targets the same /activity/activityConfirm path as ActivityConfirmNet, but types its reply as
 * the generic Response.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.base.Response;

/**
 * 我的约炮-参加约会确认
 */
public class ActivityConfirmRequest extends BaseProtocol<Response> {

    @Override
    protected String getInterfaceName() {
        return "/activity/activityConfirm";
    }
}
