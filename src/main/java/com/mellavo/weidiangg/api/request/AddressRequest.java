/*
 * Describes the call that lists a user's delivery addresses, answered with an AddressResponse.
 * Only the user id and the session id are sent, each under its field name.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.AddressResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 收货地址请求
 * 
 */
public class AddressRequest extends ApiRequestBase<AddressResponse> {
	
	public long userId;
	public String sessionId;

	@Override
	public String getApiName() {
		return "weidian/myAddress";
	}

	@Override
	public Class<AddressResponse> getResponseClass() {
		return AddressResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {

		// 用户id
		params.putValue("userId", userId);
		
		//session id
		params.putValue("sessionId", sessionId);
	}

}
