/*
 * Targets /activity/getActivityListByPage, which ActivityListByPageNet also uses, but types the
 * reply as BaseCodeHasDataBean instead of ListByPage.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeHasDataBean;

public class GetActivityListByPageNet extends BaseProtocol<BaseCodeHasDataBean> {

    /**
     * 约炮接口
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/activity/getActivityListByPage";
    }
}
