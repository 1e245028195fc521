/*
 * Describes the call that adds a delivery address for a user, answered with a CommonResponse.
 * buildCustomParams puts the user id, the session id and the four recipient fields into the map,
 * each under its field name.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 添加收货地址请求
 * 
 */
public class AddAddressRequest extends ApiRequestBase<CommonResponse> {
	
	/**
	 * A primitive long, so it is sent as 0 if never set.
	 */
	public long userId;
	public String sessionId;

	//收货人地址信息
	public String name;//姓名
	public String address;//地址
	public String phone;//电话
	public String zipCode;//邮政编码

	@Override
	public String getApiName() {
		return "weidian/addAddress";
	}

	@Override
	public Class<CommonResponse> getResponseClass() {
		return CommonResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {

		// 用户id
		params.putValue("userId", userId);
		
		//收货人地址信息
		params.putValue("name", name);
		params.putValue("address", address);
		params.putValue("phone", phone);
		params.putValue("zipCode", zipCode);
		//session id
		params.putValue("sessionId", sessionId);
	}

}
