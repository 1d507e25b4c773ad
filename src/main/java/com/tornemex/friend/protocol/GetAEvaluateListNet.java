/*
 * Targets /activity/getAEvaluateList and types the reply as the general-purpose
 * BaseCodeHasDataBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeHasDataBean;

public class GetAEvaluateListNet extends BaseProtocol<BaseCodeHasDataBean> {

    @Override
    protected String getInterfaceName() {
        return "/activity/getAEvaluateList";
    }
}
// 活动评价列表
