/*
 * Targets /bidding/addBidding with a CodeBean reply, while AddBiddingRecordNet under the same
 * prefix expects BaseCodeHasDataBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

public class AddBiddingNet extends BaseProtocol<CodeBean> {

    /**
     * 添加拍卖信息
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/bidding/addBidding";
    }
}
