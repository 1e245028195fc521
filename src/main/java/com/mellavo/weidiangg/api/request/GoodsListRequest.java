/*
 * Asks service2/getGoodsList for the goods under one productId, with GoodsListResponse as the
 * reply type.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GoodsListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GoodsListRequest extends ApiRequestBase<GoodsListResponse> {
	public long productId;

	@Override
	public String getApiName() {
		return "service2/getGoodsList";
	}

	@Override
	public Class<GoodsListResponse> getResponseClass() {
		return GoodsListResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap paramsHashMap) {
		// Only productId is sent, with no paging parameters.
		paramsHashMap.putValue("productId", productId);
	}
}
