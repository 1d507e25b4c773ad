/*
 * Targets /videoChat/addNewVideoChatRecord, whose last segment adds New to the class name, and
 * types the reply as CodeBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

public class AddVideoChatRecordNet extends BaseProtocol<CodeBean> {

    /**
     * 新增视频通话记录
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/videoChat/addNewVideoChatRecord";
    }
}
