/*
 * Binds the endpoint path /activity/getInstantList to a BaseProtocol request whose reply type is
 * Response.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.base.Response;

public class GetInstantListNet extends BaseProtocol<Response> {

    @Override
    protected String getInterfaceName() {
        return "/activity/getInstantList";
    }
}
