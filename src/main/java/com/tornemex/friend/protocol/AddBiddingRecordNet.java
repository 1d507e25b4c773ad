/*
 * Targets /bidding/addBiddingRecord and types the reply as BaseCodeHasDataBean rather than the
 * plain CodeBean used by AddBiddingNet.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.BaseCodeHasDataBean;

public class AddBiddingRecordNet extends BaseProtocol<BaseCodeHasDataBean> {

    /**
     * 添加拍卖记录
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/bidding/addBiddingRecord";
    }
}
