/*
 * Describes the Alipay pre-recharge call, answered with the same AlipayInfoResponse type as the
 * payment call.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.AlipayInfoResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 支付宝预充 请求
 * 
 */
public class AlipayRechargeRequest extends ApiRequestBase<AlipayInfoResponse> {

	// 用户id
	public long userId;
	public String sessionId;
	//金额
	public String total_fee;


	@Override
	public String getApiName() {
		return "Tenpay/alipayUserRecharge";
	}

	@Override
	public Class<AlipayInfoResponse> getResponseClass() {
		return AlipayInfoResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {
		params.putValue("userId", userId);
		params.putValue("sessionId", sessionId);
		// The amount is passed as a string exactly as the caller formatted it; nothing here parses
		// or checks it.
		params.putValue("total_fee", total_fee);
	}

}
