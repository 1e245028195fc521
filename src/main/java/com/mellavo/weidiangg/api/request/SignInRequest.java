/*
 * Sends userId and sessionId to weidian/getLastSign and reads the reply as SignInResponse. No
 * other parameters are added.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.SignInResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class SignInRequest extends ApiRequestBase<SignInResponse> {
    /**
     * Both fields are copied unchanged into the map.
     */
    public long userId;
    public String sessionId;

    @Override
    public String getApiName() {
        return "weidian/getLastSign";
    }

    @Override
    public Class<SignInResponse> getResponseClass() {
        return SignInResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("userId", userId);
        map.putValue("sessionId", sessionId);
    }
}
