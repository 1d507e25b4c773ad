package com.tornemex.friend.modle;

import com.tornemex.friend.base.Response;

/*
 * 支付宝支付的结果实体类
 */
public class AlipayResultBean extends Response {
}
