/*
 * Targets /activity/getApplyListByAId and types the reply as ApplyListByAIdBean rather than a
 * generic data bean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.ApplyListByAIdBean;

public class ApplyListByAIdNet extends BaseProtocol<ApplyListByAIdBean> {

    @Override
    protected String getInterfaceName() {
        return "/activity/getApplyListByAId";
    }
}
