/*
 * Pages through json/UserApp_findUserGorecordList for one user, typed as GoOrderListResponse; the
 * caller sets userId, sessionId, the isOver int and the page number.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GoOrderListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GoOrderListRequest extends ApiRequestBase<GoOrderListResponse> {
    public long userId;

    public String sessionId;

    public int isOver;

    public int pagerNo;

    @Override
    public String getApiName() {
        return "json/UserApp_findUserGorecordList";
    }

    @Override
    public Class<GoOrderListResponse> getResponseClass() {
        return GoOrderListResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        paramsHashMap.putValue("userId", userId);
        paramsHashMap.putValue("sessionId", sessionId);
        paramsHashMap.putValue("isOver", isOver);
        paramsHashMap.putValue("pagerNo", pagerNo);
        // The size is the literal 10, so only pagerNo moves through the results; for example,
        // pagerNo 3 sends pagerNo=3 and pagerSize=10.
        paramsHashMap.putValue("pagerSize", 10);
    }
}
