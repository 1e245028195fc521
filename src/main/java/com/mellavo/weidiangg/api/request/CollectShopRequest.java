/*
 * Requests weidian/collectShop with a CommonResponse reply type; buildCustomParams copies the
 * session, user and shop fields into the map.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class CollectShopRequest extends ApiRequestBase<CommonResponse> {
	public String sessionId;
	/**
	 * An unset long defaults to 0 and is sent as that value.
	 */
	public long userId;
	public long shopId;

	@Override
	public String getApiName() {
		return "weidian/collectShop";
	}

	@Override
	public Class<CommonResponse> getResponseClass() {
		return CommonResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap paramsHashMap) {
		paramsHashMap.putValue("userId", userId);
		paramsHashMap.putValue("shopId", shopId);
		paramsHashMap.putValue("sessionId", sessionId);
	}
}
