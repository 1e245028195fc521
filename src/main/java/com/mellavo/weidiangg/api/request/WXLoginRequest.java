/*
 * Builds a login call to the weidian/tencentLogin API from a union id and a nickname, and reads
 * the reply as a LoginResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.LoginResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class WXLoginRequest extends ApiRequestBase<LoginResponse> {

    public String unionId;
    public String nickName;

    @Override
    public String getApiName() {
        return "weidian/tencentLogin";
    }

    @Override
    public Class<LoginResponse> getResponseClass() {
        return LoginResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap params) {
        // The request keys are all lower case ("unionid", "nickname") and do not match the field
        // names.
        params.putValue("unionid", unionId);
        params.putValue("nickname", nickName);
    }
}
