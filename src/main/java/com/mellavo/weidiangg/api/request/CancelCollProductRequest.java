/*
 * Describes the call that removes one product from the favourites, answered with a CommonResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 取消收藏商品请求
 * 
 */
public class CancelCollProductRequest extends ApiRequestBase<CommonResponse> {
	
	public long id;
	
	public String sessionId;

	@Override
	public String getApiName() {
		return "weidian/cancelCollProduct";
	}

	@Override
	public Class<CommonResponse> getResponseClass() {
		return CommonResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {

		// 收藏id
		params.putValue("id", id);
		
		params.putValue("sessionId", sessionId);

	}

}
