/*
 * Targets /activity/getALikeListByAId; the reply is typed as BaseCodeHasDataBean rather than a
 * dedicated list bean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeHasDataBean;

/**
 * 获取点赞列表
 */
public class GetALikeListByAIdNet extends BaseProtocol<BaseCodeHasDataBean> {

    @Override
    protected String getInterfaceName() {
        return "/activity/getALikeListByAId";
    }
}
