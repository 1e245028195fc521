/*
 * Builds a paged query of win records for the json/UserApp_findWinRecordJson API, filtered by
 * status, and reads the reply as a GoOrderListResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GoOrderListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class WinOrderListRequest extends ApiRequestBase<GoOrderListResponse> {

    public long userId;
    public String sessionId;
    /**
     * Sent unchanged under the key status; this request does not read or check its value.
     */
    public int status;
    public int pagerNo;

    @Override
    public String getApiName() {
        return "json/UserApp_findWinRecordJson";
    }

    @Override
    public Class<GoOrderListResponse> getResponseClass() {
        return GoOrderListResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap params) {
        params.putValue("userId", userId);
        params.putValue("sessionId", sessionId);
        params.putValue("status", status);
        params.putValue("pagerNo", pagerNo);
        // The page size is fixed at 10, so only status and pagerNo change the page returned.
        params.putValue("pagerSize", 10);
    }
}
