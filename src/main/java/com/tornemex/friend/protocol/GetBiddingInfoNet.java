/*
 * Targets /bidding/getBiddingInfo and types the reply as GetBidInfoByIdBean, a bean whose name
 * differs from the path it reads.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.GetBidInfoByIdBean;

public class GetBiddingInfoNet extends BaseProtocol<GetBidInfoByIdBean> {

    /**
     * 获取拍卖详情
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/bidding/getBiddingInfo";
    }
}
