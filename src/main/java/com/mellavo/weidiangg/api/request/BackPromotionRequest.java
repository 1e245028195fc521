/*
 * Describes the call that fetches the cash-back ratio for one product, answered with a
 * BackPromotionResponse. productId is the only parameter and goes out as 0 if unset.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.BackPromotionResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 获取返现比例
 * 
 */
public class BackPromotionRequest extends ApiRequestBase<BackPromotionResponse> {

	/** 商品id */
	public long productId;

	@Override
	public String getApiName() {
		return "weidian/getBackPromotion";
	}

	@Override
	public Class<BackPromotionResponse> getResponseClass() {
		return BackPromotionResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {
		params.putValue("productId", productId);
	}

}
