/*
 * Requests /activity/getActivityListByPage with a ListByPage reply; GetActivityListByPageNet calls
 * this path but expects BaseCodeHasDataBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.ListByPage;

/**
 * 我的约炮-活动列表-分页
 */
public class ActivityListByPageNet extends BaseProtocol<ListByPage> {

    @Override
    protected String getInterfaceName() {
        return "/activity/getActivityListByPage";
    }
}
