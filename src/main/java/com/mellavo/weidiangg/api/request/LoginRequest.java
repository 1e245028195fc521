/*
 * Sends name and pass to service2/login and types the reply as LoginResponse, the same class
 * GetUserRequest uses.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.LoginResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class LoginRequest extends ApiRequestBase<LoginResponse> {
    public String name;
    public String pass;

    @Override
    public String getApiName() {
        return "service2/login";
    }

    @Override
    public Class<LoginResponse> getResponseClass() {
        return LoginResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        // Both Strings go into the map as set, and this request carries no session.
        paramsHashMap.putValue("name", name);
        paramsHashMap.putValue("pass", pass);
    }
}
