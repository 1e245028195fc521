/*
 * Sends userName, pass and code to Weidiangg/regist and reads the reply as CommonResponse. The
 * fields are copied unchanged, with no checks or encoding applied here.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class RegistRequest extends ApiRequestBase<CommonResponse> {
    public String userName;
    /**
     * Sent exactly as held in this field.
     */
    public String pass;
    public String code;

    @Override
    public String getApiName() {
        return "Weidiangg/regist";
    }

    @Override
    public Class<CommonResponse> getResponseClass() {
        return CommonResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("userName", userName);
        map.putValue("pass", pass);
        map.putValue("code", code);
    }

}
