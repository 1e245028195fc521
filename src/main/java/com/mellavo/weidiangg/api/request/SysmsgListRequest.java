/*
 * Fetches one page of weidian/getSysmsgList for a user. userId, pageNo and sessionId go into the
 * map unchanged, and the reply is read as SysmsgListResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.SysmsgListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class SysmsgListRequest extends ApiRequestBase<SysmsgListResponse> {
    public long userId;
    public String sessionId;
    /**
     * No page size is sent, only this number.
     */
    public int pageNo;

    @Override
    public String getApiName() {
        return "weidian/getSysmsgList";
    }

    @Override
    public Class<SysmsgListResponse> getResponseClass() {
        return SysmsgListResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("userId", userId);
        map.putValue("pageNo", pageNo);
        map.putValue("sessionId", sessionId);
    }
}
