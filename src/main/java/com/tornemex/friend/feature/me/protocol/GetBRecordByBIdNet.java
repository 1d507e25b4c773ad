/*
 * Binds the endpoint path /me/getBRecordByBId to a BaseProtocol request whose reply type is
 * Response.
 */
package com.tornemex.friend.feature.me.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.base.Response;

public class GetBRecordByBIdNet extends BaseProtocol<Response> {

    @Override
    protected String getInterfaceName() {
        return "/me/getBRecordByBId";
    }
}
