/*
 * Targets /activity/addTrystOrder under the activity prefix rather than a payment prefix, and
 * types the reply as CodeBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

public class AddTrystOrderNet extends BaseProtocol<CodeBean> {

    /**
     * 活动购买
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/activity/addTrystOrder";
    }
}
