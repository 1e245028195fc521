/*
 * Fetches shop details from weidian/getShop, typed as GetShopInfoResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GetShopInfoResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GetShopInfoRequest extends ApiRequestBase<GetShopInfoResponse> {
	/**
	 * The shop goes under the generic key "id", whereas DeliveryListRequest and others send
	 * "shopId".
	 */
	public long id;

	@Override
	public String getApiName() {
		return "weidian/getShop";
	}

	@Override
	public Class<GetShopInfoResponse> getResponseClass() {
		return GetShopInfoResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap paramsHashMap) {
		paramsHashMap.putValue("id", id);
	}
}
