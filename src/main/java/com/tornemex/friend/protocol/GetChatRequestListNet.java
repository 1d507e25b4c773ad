/*
 * Targets /message/getChatRequestList through getInterfaceName and types the reply as
 * BaseCodeHasDataBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeHasDataBean;

/**
 * 这个接口是交友请求
 */
public class GetChatRequestListNet extends BaseProtocol<BaseCodeHasDataBean> {

    @Override
    protected String getInterfaceName() {
        return "/message/getChatRequestList";
    }
}
