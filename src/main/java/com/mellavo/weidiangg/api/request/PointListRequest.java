/*
 * Fetches one page of weidian/userPointList for a user. userId, sessionId and pageNo are copied
 * unchanged into the map, and the reply is read as PointListResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.PointListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class PointListRequest extends ApiRequestBase<PointListResponse> {
    public long userId;
    public String sessionId;
    /**
     * The page number is sent as is, and no page size is sent from here.
     */
    public int pageNo;

    @Override
    public String getApiName() {
        return "weidian/userPointList";
    }

    @Override
    public Class<PointListResponse> getResponseClass() {
        return PointListResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("userId", userId);
        map.putValue("sessionId", sessionId);
        map.putValue("pageNo", pageNo);
    }
}
