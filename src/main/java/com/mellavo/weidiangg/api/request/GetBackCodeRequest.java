/*
 * Calls service2/getBackCode with a single name parameter and a CommonResponse reply type.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GetBackCodeRequest extends ApiRequestBase<CommonResponse> {
    public String name;

    @Override
    public String getApiName() {
        return "service2/getBackCode";
    }

    @Override
    public Class<CommonResponse> getResponseClass() {
        return CommonResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        paramsHashMap.putValue("name", name);
    }
}
