/*
 * Calls weidian/getCashDoll with no caller-supplied fields, expecting GetCashDollResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GetCashDollResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GetCashDollRequest extends ApiRequestBase<GetCashDollResponse> {

    @Override
    public String getApiName() {
        return "weidian/getCashDoll";
    }

    @Override
    public Class<GetCashDollResponse> getResponseClass() {
        return GetCashDollResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {

    }
}
