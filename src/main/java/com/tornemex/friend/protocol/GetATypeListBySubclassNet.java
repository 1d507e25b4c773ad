/*
 * Targets /activityTypeEnum/getATypeListBySubclass through getInterfaceName and types the reply as
 * LoveBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.LoveBean;

/**
 * 按子类获取活动类型列表
 */
public class GetATypeListBySubclassNet extends BaseProtocol<LoveBean> {

    @Override
    protected String getInterfaceName() {
        return "/activityTypeEnum/getATypeListBySubclass";
    }
}
