/*
 * Calls shopWeidian/getRunImage expecting GetRunImageResponse; it has no fields, so every instance
 * sends the same parameters.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GetRunImageResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GetRunImageRequest extends ApiRequestBase<GetRunImageResponse> {

    @Override
    public String getApiName() {
        return "shopWeidian/getRunImage";
    }

    @Override
    public Class<GetRunImageResponse> getResponseClass() {
        return GetRunImageResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        // Both values are constants fixed in code, so changing them changes the request for every
        // caller.
        paramsHashMap.putValue("phoneType", 1);
        paramsHashMap.putValue("type", 2);
    }
}
