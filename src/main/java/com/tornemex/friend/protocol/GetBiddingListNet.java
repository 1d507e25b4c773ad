/*
 * Targets /bidding/getBiddingList through getInterfaceName and types the reply as
 * BaseCodeHasDataBean, beside the other /bidding requests.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeHasDataBean;

public class GetBiddingListNet extends BaseProtocol<BaseCodeHasDataBean> {

    /**
     * 获取拍卖列表
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/bidding/getBiddingList";
    }
}
