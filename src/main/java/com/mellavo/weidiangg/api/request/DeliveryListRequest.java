/*
 * Asks service2/shopDeliveryList for one shop's entries, with DeliveryListResponse as the reply
 * type.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.DeliveryListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class DeliveryListRequest extends ApiRequestBase<DeliveryListResponse> {
	public long shopId;

	@Override
	public String getApiName() {
		return "service2/shopDeliveryList";
	}

	@Override
	public Class<DeliveryListResponse> getResponseClass() {
		return DeliveryListResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap paramsHashMap) {
		paramsHashMap.putValue("shopId", shopId);
	}
}
