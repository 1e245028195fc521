/*
 * Describes the call that reminds a shop to ship an order. orderId is the only parameter, and the
 * reply is parsed into a CommonResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 提醒商家发货
 * 
 */
public class AlertShopSendRequest extends ApiRequestBase<CommonResponse> {
	
	public long orderId;

	@Override
	public String getApiName() {
		return "service2/alertShopSend";
	}

	@Override
	public Class<CommonResponse> getResponseClass() {
		return CommonResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {

		// 订单id
		params.putValue("orderId", orderId);

	}

}
