/*
 * Sends userId and sessionId to weidian/getUnReadMsg and reads the reply as
 * UnReadMsgCountResponse. Nothing else goes into the map.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.UnReadMsgCountResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 获取未读消息的数量
 */
public class UnReadMsgCountRequest extends ApiRequestBase<UnReadMsgCountResponse> {
    /**
     * Both fields are copied unchanged, and userId is 0 if unset.
     */
    public long userId;
    public String sessionId;

    @Override
    public String getApiName() {
        return "weidian/getUnReadMsg";
    }

    @Override
    public Class<UnReadMsgCountResponse> getResponseClass() {
        return UnReadMsgCountResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("userId",userId);
        map.putValue("sessionId",sessionId);
    }
}
