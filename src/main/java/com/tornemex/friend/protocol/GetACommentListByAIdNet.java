/*
 * Targets /activity/getACommentListByAId and types the reply as GetACommentListByAIdBean, a bean
 * named after the request itself.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.GetACommentListByAIdBean;

public class GetACommentListByAIdNet extends BaseProtocol<GetACommentListByAIdBean> {

    @Override
    protected String getInterfaceName() {
        return "/activity/getACommentListByAId";
    }
}
