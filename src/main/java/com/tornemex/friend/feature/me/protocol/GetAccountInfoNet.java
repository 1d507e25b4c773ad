/*
 * Binds the endpoint path /me/getAccountInfo to a BaseProtocol request whose reply type is
 * AccountModel.
 */
package com.tornemex.friend.feature.me.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.feature.me.model.AccountModel;

public class GetAccountInfoNet extends BaseProtocol<AccountModel> {

    @Override
    protected String getInterfaceName() {
        return "/me/getAccountInfo";
    }
}
