/*
 * Fetches one win record for the signed-in user from the json/UserApp_userWinRecord API, and reads
 * the reply as a WinOrderResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.WinOrderResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class WinOrdeRequest extends ApiRequestBase<WinOrderResponse> {

    public long userId;
    public String sessionId;
    public long recordId;

    @Override
    public String getApiName() {
        return "json/UserApp_userWinRecord";
    }

    @Override
    public Class<WinOrderResponse> getResponseClass() {
        return WinOrderResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap params) {
        params.putValue("userId", userId);
        params.putValue("sessionId", sessionId);
        // The record is chosen by recordId; userId and sessionId identify the caller.
        params.putValue("recordId", recordId);
    }
}
