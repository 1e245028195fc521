/*
 * Calls service2/getGoodsSpecVal for one goods item, typing the reply as GoodsSpecValResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GoodsSpecValResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GoodsSpecValRequest extends ApiRequestBase<GoodsSpecValResponse> {
	/**
	 * The only parameter; as a primitive long it cannot be null and defaults to 0.
	 */
	public long goodsId;

	@Override
	public String getApiName() {
		return "service2/getGoodsSpecVal";
	}

	@Override
	public Class<GoodsSpecValResponse> getResponseClass() {
		return GoodsSpecValResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap paramsHashMap) {
		paramsHashMap.putValue("goodsId", goodsId);
	}
}
