/*
 * Calls weidian/foodTypeByShop for one shop, typing the reply as GetFootTypeResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GetFootTypeResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GetFootTypeRequest extends ApiRequestBase<GetFootTypeResponse> {
	/**
	 * shopId is the only parameter, and an unset value is sent as 0.
	 */
	public long shopId;

	@Override
	public String getApiName() {
		return "weidian/foodTypeByShop";
	}

	@Override
	public Class<GetFootTypeResponse> getResponseClass() {
		return GetFootTypeResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap paramsHashMap) {
		paramsHashMap.putValue("shopId", shopId);
	}
}
