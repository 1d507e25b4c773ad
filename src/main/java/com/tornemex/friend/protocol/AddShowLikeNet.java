/*
 * Targets /show/addShowLike, the show-side counterpart of AddActivityLikeNet, with a CodeBean
 * reply.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

public class AddShowLikeNet extends BaseProtocol<CodeBean> {

    /**
     * 点赞
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/show/addShowLike";
    }
}
