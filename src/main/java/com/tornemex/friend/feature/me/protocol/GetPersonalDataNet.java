/*
 * Binds the endpoint path /me/getPersonalData to a BaseProtocol request whose reply type is
 * GetPersonalDataBean.
 */
package com.tornemex.friend.feature.me.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.feature.me.model.GetPersonalDataBean;

public class GetPersonalDataNet extends BaseProtocol<GetPersonalDataBean> {

    @Override
    protected String getInterfaceName() {
        return "/me/getPersonalData";
    }
}
