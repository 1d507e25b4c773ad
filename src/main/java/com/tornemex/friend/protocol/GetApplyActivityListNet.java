/*
 * Targets /activity/getActivityWaitAgreeList, a path named differently from the class, with the
 * reply typed as BaseCodeHasDataBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeHasDataBean;

/**
 * 获取约炮申请
 */
public class GetApplyActivityListNet extends BaseProtocol<BaseCodeHasDataBean> {

    @Override
    protected String getInterfaceName() {
        return "/activity/getActivityWaitAgreeList";
    }
}
