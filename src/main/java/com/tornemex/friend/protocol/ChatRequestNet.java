/*
 * Targets /message/chatRequest with a CodeBean reply; AgreeChatRequestNet covers the
 * /message/agreeChatRequest counterpart.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

/**
 * 发送交友请求
 */
public class ChatRequestNet extends BaseProtocol<CodeBean> {

    /**
     * 交友信息
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/message/chatRequest";
    }
}
