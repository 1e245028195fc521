/*
 * Fetches a user through service2/getUser and types the reply as LoginResponse, the same class
 * LoginRequest uses, so both replies share one response type.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.LoginResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GetUserRequest extends ApiRequestBase<LoginResponse> {
	public String sessionId;
	public long userId;

	@Override
	public String getApiName() {
		return "service2/getUser";
	}

	@Override
	public Class<LoginResponse> getResponseClass() {
		return LoginResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap paramsHashMap) {
		paramsHashMap.putValue("sessionId", sessionId);
		paramsHashMap.putValue("userId", userId);
	}

}
