/*
 * Binds the endpoint path /common/getQiniuToken to a BaseProtocol request whose reply type is
 * BaseCodeHasDataBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeHasDataBean;

public class GetQiniuTokenNet extends BaseProtocol<BaseCodeHasDataBean> {

    @Override
    protected String getInterfaceName() {
        return "/common/getQiniuToken";
    }
}
