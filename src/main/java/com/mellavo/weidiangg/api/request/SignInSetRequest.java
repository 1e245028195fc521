/*
 * Names the weidian/signSetList call and its SignInSetResponse type. It has no fields, and
 * buildCustomParams adds nothing to the map.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.SignInSetResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class SignInSetRequest extends ApiRequestBase<SignInSetResponse> {
    @Override
    public String getApiName() {
        return "weidian/signSetList";
    }

    @Override
    public Class<SignInSetResponse> getResponseClass() {
        return SignInSetResponse.class;
    }

    /**
     * Empty body, so the call carries no custom parameters.
     */
    @Override
    public void buildCustomParams(ParamsHashMap params) {

    }
}
