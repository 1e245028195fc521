/*
 * Sends userId, dollId and sessionId to weidian/takeCashDoll and reads the reply as
 * CommonResponse. The three fields are copied unchanged under their own names.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class TakeCashDollRequest extends ApiRequestBase<CommonResponse> {
    public long userId;
    public String sessionId;
    /**
     * It is 0 if left unset.
     */
    public long dollId;

    @Override
    public String getApiName() {
        return "weidian/takeCashDoll";
    }

    @Override
    public Class<CommonResponse> getResponseClass() {
        return CommonResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("userId", userId);
        map.putValue("dollId", dollId);
        map.putValue("sessionId", sessionId);
    }
}
