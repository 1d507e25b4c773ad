/*
 * Targets /show/addShowComment and types its reply as CodeBean, whereas AddActivityCommentNet
 * expects its own AddActivityCommentBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

public class AddShowCommentNet extends BaseProtocol<CodeBean> {

    /**
     * 新增评论
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/show/addShowComment";
    }
}
