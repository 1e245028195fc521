/*
 * Sends addressId and sessionId to weidian/setDefaultAddress and reads the reply as
 * CommonResponse. No userId is sent.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class SetDeAddrRequest extends ApiRequestBase<CommonResponse> {
    /**
     * Stays 0 unless the caller sets it.
     */
    public long addressId;
    public String sessionId;

    @Override
    public String getApiName() {
        return "weidian/setDefaultAddress";
    }

    @Override
    public Class<CommonResponse> getResponseClass() {
        return CommonResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("addressId", addressId);
        map.putValue("sessionId", sessionId);
    }
}
