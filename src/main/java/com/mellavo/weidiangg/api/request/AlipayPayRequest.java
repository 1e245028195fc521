/*
 * Describes the call that fetches Alipay payment signing data for one recharge record, answered
 * with an AlipayInfoResponse. The user id, session id and record id are sent under their field
 * names, and an unset long goes out as 0.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.AlipayInfoResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 支付宝支付签名信息请求
 * 
 */
public class AlipayPayRequest extends ApiRequestBase<AlipayInfoResponse> {

	// 用户id
	public long userId;
	public String sessionId;
	//充值记录ID
	public long recordId;

	@Override
	public String getApiName() {
		return "json/GoPay_alipayPay";
	}

	@Override
	public Class<AlipayInfoResponse> getResponseClass() {
		return AlipayInfoResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {
		params.putValue("userId", userId);
		params.putValue("sessionId", sessionId);
		params.putValue("recordId", recordId);
	}

}
