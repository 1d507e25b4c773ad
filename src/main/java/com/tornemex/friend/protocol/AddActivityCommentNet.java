/*
 * Targets /activity/addActivityComment and types its reply as AddActivityCommentBean, a dedicated
 * reply bean rather than the shared CodeBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.AddActivityCommentBean;

public class AddActivityCommentNet extends BaseProtocol<AddActivityCommentBean> {

    /**
     * 添加活动评论
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/activity/addActivityComment";
    }
}
