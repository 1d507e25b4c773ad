/*
 * Targets /show/addShowCommentLike with a CodeBean reply; the activity-side equivalent is
 * AddACommentLikeNet under /activity.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

public class AddShowCommentLikeNet extends BaseProtocol<CodeBean> {

    /**
     * 给评论点赞
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/show/addShowCommentLike";
    }
}
