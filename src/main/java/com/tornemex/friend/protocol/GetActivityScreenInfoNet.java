/*
 * Targets /activityTypeEnum/getActivityScreenInfo through getInterfaceName and types the reply as
 * BaseCodeHasDataBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeHasDataBean;

/**
 * 获取活动筛选信息
 */
public class GetActivityScreenInfoNet extends BaseProtocol<BaseCodeHasDataBean> {

    @Override
    protected String getInterfaceName() {
        return "/activityTypeEnum/getActivityScreenInfo";
    }
}
