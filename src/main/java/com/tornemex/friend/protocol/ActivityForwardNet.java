/*
 * Binds /activity/addActivityForward to a reply of type ActivityForwardBean, the same path that
 * ActivityForward reads as ForwardInteraction.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.ActivityForwardBean;

public class ActivityForwardNet extends BaseProtocol<ActivityForwardBean> {

        @Override
        protected String getInterfaceName() {
            return "/activity/addActivityForward";
        }
}
