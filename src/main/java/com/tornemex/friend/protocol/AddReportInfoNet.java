/*
 * Targets /reportInfo/addReportInfo with a CodeBean reply, sharing both path and reply type with
 * AddReportInfoBean.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

public class AddReportInfoNet extends BaseProtocol<CodeBean> {

    /**
     * 添加举报信息
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/reportInfo/addReportInfo";
    }
}
