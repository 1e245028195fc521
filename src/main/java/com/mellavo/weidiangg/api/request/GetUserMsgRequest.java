/*
 * Calls service2/getUserMsg with an id and a sessionId, typing the reply as the generic
 * CommonResponse rather than a dedicated class.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GetUserMsgRequest extends ApiRequestBase<CommonResponse> {
	/**
	 * Sent as the key "id" and defaults to 0 if unset.
	 */
	public long id;
	public String sessionId;

	@Override
	public String getApiName() {
		return "service2/getUserMsg";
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
