/*
 * Requests weidian/deleteAddress with a CommonResponse reply type, naming the address by addressId
 * and the caller by sessionId.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class DeleteAddrRequest extends ApiRequestBase<CommonResponse> {
	public String sessionId;
	/**
	 * A primitive long, so leaving it unset sends 0; nothing here rejects that value.
	 */
	public long addressId;

	@Override
	public String getApiName() {
		return "weidian/deleteAddress";
	}

	@Override
	public Class<CommonResponse> getResponseClass() {
		return CommonResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap paramsHashMap) {
		paramsHashMap.putValue("addressId", addressId);
		paramsHashMap.putValue("sessionId", sessionId);
	}
}
