/*
 * Calls json/UserApp_findWinRecordCount for one user, typed as GoWinCountResponse; it needs both
 * userId and sessionId.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GoWinCountResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GoWinCountRequest extends ApiRequestBase<GoWinCountResponse> {
    /**
     * A primitive long, so an unset userId is sent as 0.
     */
    public long userId;

    public String sessionId;

    @Override
    public String getApiName() {
        return "json/UserApp_findWinRecordCount";
    }

    @Override
    public Class<GoWinCountResponse> getResponseClass() {
        return GoWinCountResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        paramsHashMap.putValue("userId", userId);
        paramsHashMap.putValue("sessionId", sessionId);
    }
}
