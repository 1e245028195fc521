/*
 * Sends id, name, address, phone, zipCode and sessionId to weidian/updateAddress under the same
 * key names and reads the reply as CommonResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class UpdateAddrRequest extends ApiRequestBase<CommonResponse> {
    /**
     * Sent under the key "id", and 0 if unset.
     */
    public long id;
    public String name;
    public String address;
    public String phone;
    /**
     * Kept as a String, so leading zeros are not lost on this side.
     */
    public String zipCode;
    public String sessionId;

    @Override
    public String getApiName() {
        return "weidian/updateAddress";
    }

    @Override
    public Class<CommonResponse> getResponseClass() {
        return CommonResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("id", id);
        map.putValue("name", name);
        map.putValue("address", address);
        map.putValue("phone", phone);
        map.putValue("zipCode", zipCode);
        map.putValue("sessionId", sessionId);
    }
}
