/*
 * Targets /notice/getCommentNotice through getInterfaceName and types the reply as
 * BaseCodeHasDataBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeHasDataBean;

/**
 * 获取评论通知
 */
public class GetCommentNoticeNet extends BaseProtocol<BaseCodeHasDataBean> {
    @Override
    protected String getInterfaceName() {
        return "/notice/getCommentNotice";
    }
}
