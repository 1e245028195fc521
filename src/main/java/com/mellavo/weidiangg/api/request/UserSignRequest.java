/*
 * Builds a sign-in call to the weidian/userSign API from the user id and session id alone, and
 * reads the reply as a CommonResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class UserSignRequest extends ApiRequestBase<CommonResponse> {

    public long userId;
    public String sessionId;

    @Override
    public String getApiName() {
        return "weidian/userSign";
    }

    @Override
    public Class<CommonResponse> getResponseClass() {
        return CommonResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap params) {
        params.putValue("userId", userId);
        // No other fields are sent; the session id is passed as given, even when null.
        params.putValue("sessionId", sessionId);
    }
}
