/*
 * Calls weidian/getLastCashRecord for one user, typed as LastCashRecordResponse, sending userId
 * and sessionId as the caller sets them.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.LastCashRecordResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class LastCashRecordRequest extends ApiRequestBase<LastCashRecordResponse> {
    /**
     * A primitive long that defaults to 0, while the String sessionId starts as null.
     */
    public long userId;
    public String sessionId;

    @Override
    public String getApiName() {
        return "weidian/getLastCashRecord";
    }

    @Override
    public Class<LastCashRecordResponse> getResponseClass() {
        return LastCashRecordResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        paramsHashMap.putValue("userId", userId);
        paramsHashMap.putValue("sessionId", sessionId);
    }
}
