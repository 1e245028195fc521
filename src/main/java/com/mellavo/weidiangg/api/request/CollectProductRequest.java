/*
 * Requests weidian/collectProduct with a CommonResponse reply type, sending the session, user and
 * product fields that the caller sets.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class CollectProductRequest extends ApiRequestBase<CommonResponse> {
	public String sessionId;
	/**
	 * Both ids are primitive longs, so an id left unset is sent as 0.
	 */
	public long userId;
	public long productId;

	@Override
	public String getApiName() {
		return "weidian/collectProduct";
	}

	@Override
	public Class<CommonResponse> getResponseClass() {
		return CommonResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap paramsHashMap) {
		paramsHashMap.putValue("userId", userId);
		paramsHashMap.putValue("productId", productId);
		paramsHashMap.putValue("sessionId", sessionId);
	}
}
