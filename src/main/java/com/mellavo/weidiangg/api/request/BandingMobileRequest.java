/*
 * Describes the call that binds a phone number to a user account with a verification code,
 * answered with a CommonResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 绑定手机
 */
public class BandingMobileRequest extends ApiRequestBase<CommonResponse> {

	// 用户ID
	public Long userId;

	// session id
	public String sessionId;

	// 用户电话
	public String userName;

	// 验证码
	public String captcha;


	@Override
	public String getApiName() {
		return "json/UserApp_setBandingMobile";
	}

	@Override
	public Class<CommonResponse> getResponseClass() {
		return CommonResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {
		// userId is a boxed Long, so it stays null until assigned. userName carries the phone
		// number under that key, and captcha carries the code.
		params.putValue("userId", userId);
		params.putValue("sessionId", sessionId);
		params.putValue("userName", userName);
		params.putValue("captcha", captcha);
	}

}
