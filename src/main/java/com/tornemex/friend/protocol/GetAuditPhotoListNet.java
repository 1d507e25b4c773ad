/*
 * Targets /me/getAuditPhotoList through getInterfaceName and types the reply as
 * BaseCodeHasDataBean, under the same /me prefix as the profile requests.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeHasDataBean;

public class GetAuditPhotoListNet extends BaseProtocol<BaseCodeHasDataBean> {

    /**
     * 审核中
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/me/getAuditPhotoList";
    }
}
