/*
 * Targets /notice/getActivityNotice; GetCommentNoticeNet shares the /notice prefix, and both type
 * replies as BaseCodeHasDataBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeHasDataBean;

/**
 * 获取活动通知
 */
public class GetActivityNoticeNet extends BaseProtocol<BaseCodeHasDataBean> {
    @Override
    protected String getInterfaceName() {
        return "/notice/getActivityNotice";
    }
}
