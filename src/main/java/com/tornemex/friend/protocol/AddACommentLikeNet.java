/*
 * Targets /activity/addACommentLike with a CodeBean reply; it differs from AddShowCommentLikeNet
 * only in its /activity path.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

public class AddACommentLikeNet extends BaseProtocol<CodeBean> {

    /**
     * 给活动评论点赞
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/activity/addACommentLike";
    }
}
