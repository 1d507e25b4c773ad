/*
 * Targets /activity/addAEvaluateInfo through getInterfaceName, with the reply typed as CodeBean by
 * BaseProtocol's type parameter.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

public class AddAEvaluateInfoNet extends BaseProtocol<CodeBean> {

    /**
     * 活动互动评论
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/activity/addAEvaluateInfo";
    }
}
