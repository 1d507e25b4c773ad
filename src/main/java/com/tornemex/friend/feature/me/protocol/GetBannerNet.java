/*
 * Binds the endpoint path /common/getBanner to a BaseProtocol request whose reply type is
 * RollHeaderModel.
 */
package com.tornemex.friend.feature.me.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.RollHeaderModel;

public class GetBannerNet extends BaseProtocol<RollHeaderModel> {

    @Override
    protected String getInterfaceName() {
        return "/common/getBanner";
    }
}
