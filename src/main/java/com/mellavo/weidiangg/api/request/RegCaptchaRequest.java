/*
 * Sends only a userName to Weidiangg/getRegCaptcha and reads the reply as CommonResponse. It needs
 * no session.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class RegCaptchaRequest extends ApiRequestBase<CommonResponse> {
    /**
     * Passed on as is, with no check here.
     */
    public String userName;

    @Override
    public String getApiName() {
        return "Weidiangg/getRegCaptcha";
    }

    @Override
    public Class<CommonResponse> getResponseClass() {
        return CommonResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("userName", userName);
    }

}
