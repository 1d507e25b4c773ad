/*
 * Targets /activityTypeEnum/getActivityTypeList and types the reply as BaseCodeDataBean, not the
 * BaseCodeHasDataBean its screen-info neighbour uses.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeDataBean;

/**
 * 获取活动类型列表
 */
public class GetActivityTypeListNet extends BaseProtocol<BaseCodeDataBean> {

    @Override
    protected String getInterfaceName() {
        return "/activityTypeEnum/getActivityTypeList";
    }
}
