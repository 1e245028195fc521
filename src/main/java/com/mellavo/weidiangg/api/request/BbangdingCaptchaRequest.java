/*
 * Describes the first step of phone binding, which requests a verification code and is answered
 * with a CommonResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 第一步绑定验证码
 */
public class BbangdingCaptchaRequest extends ApiRequestBase<CommonResponse> {

	// 用户id
	public long userId;

	// session
	public String sessionId;

	// 手机号
	public String userName;

	@Override
	public String getApiName() {
		return "json/UserApp_bangdingCaptcha";
	}

	@Override
	public Class<CommonResponse> getResponseClass() {
		return CommonResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {
		params.putValue("userId", userId);
		params.putValue("sessionId", sessionId);
		// userName carries the phone number under that key.
		params.putValue("userName", userName);
	}

}
