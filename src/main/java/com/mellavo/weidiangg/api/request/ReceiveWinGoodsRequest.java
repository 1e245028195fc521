/*
 * Sends userId, sessionId and recordId to json/UserApp_receiveWinGoods and reads the reply as
 * CommonResponse. The three fields map one to one onto parameters of the same name.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class ReceiveWinGoodsRequest extends ApiRequestBase<CommonResponse> {
    /**
     * Identifies the record, and is 0 if left unset.
     */
    public long recordId;
    public long userId;
    public String sessionId;

    @Override
    public String getApiName() {
        return "json/UserApp_receiveWinGoods";
    }

    @Override
    public Class<CommonResponse> getResponseClass() {
        return CommonResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("userId", userId);
        map.putValue("sessionId", sessionId);
        map.putValue("recordId", recordId);
    }
}
