/*
 * Builds a cash-withdrawal call to the weidian/userDrawCash API that carries only the user's
 * identity, and reads the reply as a UserDrawCashResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.UserDrawCashResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class UserDrawCashRequest extends ApiRequestBase<UserDrawCashResponse> {

    public long userId;
    /**
     * Passed to putValue as is, so a null sessionId goes out unchanged.
     */
    public String sessionId;

    @Override
    public String getApiName() {
        return "weidian/userDrawCash";
    }

    @Override
    public Class<UserDrawCashResponse> getResponseClass() {
        return UserDrawCashResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap params) {
        params.putValue("userId", userId);
        params.putValue("sessionId", sessionId);
    }
}
