/*
 * Targets /message/agreeChatRequest with a CodeBean reply; ChatRequestNet and
 * GetChatRequestListNet share the same /message prefix.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

/**
 * 同意交友邀请
 */
public class AgreeChatRequestNet extends BaseProtocol<CodeBean> {

    /**
     * 交友信息
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/message/agreeChatRequest";
    }
}
