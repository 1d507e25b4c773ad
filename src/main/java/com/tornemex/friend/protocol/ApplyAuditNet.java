/*
 * Targets /discovery/applyAudit with a CodeBean reply; AuditNet uses the sibling /discovery/audit
 * path.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

public class ApplyAuditNet extends BaseProtocol<CodeBean> {

    @Override
    protected String getInterfaceName() {
        return "/discovery/applyAudit";
    }
}
