/*
 * Extends BaseProtocol rather than holding data, targeting /reportInfo/addReportInfo, the same
 * path AddReportInfoNet uses, with a CodeBean reply.
 */
package com.tornemex.friend.protocol;

import com.tornemex.friend.base.BaseProtocol;
import com.tornemex.friend.modle.CodeBean;

/**
 * 添加举报信息
 */
public class AddReportInfoBean extends BaseProtocol<CodeBean> {

    /**
     * 接口的名称
     *
     * @return
     */
    @Override
    protected String getInterfaceName() {
        return "/reportInfo/addReportInfo";
    }
}
