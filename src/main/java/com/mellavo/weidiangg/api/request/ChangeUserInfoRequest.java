/*
 * Describes the call that updates a user's profile, answered with a CommonResponse. Every field is
 * put into the map on each call, including fields the caller never assigned. So a caller changing
 * one value must fill in the rest as well.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 修改用户信息
 * 
 */
public class ChangeUserInfoRequest extends ApiRequestBase<CommonResponse> {
	
	public long userId;
	
	public String sessionId;
	
	//真实姓名
	public String realName;
	
	//联系方式组
	public String phone1;
	/**
	 * Three phone and address pairs, sent as phone1/addr1 through phone3/addr3.
	 */
	public String addr1;
	public String phone2;
	public String addr2;
	public String phone3;
	public String addr3;
	
	//邮箱
	public String email;
	
	//性别
	public int sex;
	
	//微信
	public String weixin;
	
	//密码
	public String pass;

	@Override
	public String getApiName() {
		return "service2/changeUserInfo";
	}

	@Override
	public Class<CommonResponse> getResponseClass() {
		return CommonResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {

		// 用户id
		params.putValue("userId", userId);
		
		params.putValue("sessionId", sessionId);
		
		//真实姓名
		params.putValue("realName", realName);
		
		//联系方式组
		params.putValue("phone1", phone1);
		params.putValue("addr1", addr1);
		params.putValue("phone2", phone2);
		params.putValue("addr2", addr2);
		params.putValue("phone3", phone3);
		params.putValue("addr3", addr3);
		
		//邮箱
		params.putValue("email", email);
		
		//性别
		params.putValue("sex", sex);
		
		//微信
		params.putValue("weixin", weixin);
		
		//密码
		params.putValue("pass", pass);

	}

}
