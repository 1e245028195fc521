/*
 * Calls service2/lessCollect with an id and a sessionId, typing the reply as CommonResponse like
 * the collect requests.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class LessCollectRequest extends ApiRequestBase<CommonResponse> {
	public String sessionId;
	/**
	 * Sent under the bare key "id"; unlike the collect requests, this one sends no userId.
	 */
	public long id;

	@Override
	public String getApiName() {
		return "service2/lessCollect";
	}

	@Override
	public Class<CommonResponse> getResponseClass() {
		return CommonResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap paramsHashMap) {
		paramsHashMap.putValue("id", id);
		paramsHashMap.putValue("sessionId", sessionId);
	}

}
