/*
 * Fetches one page of weidian/userSignList for a user, sends userId, sessionId and pageNo
 * unchanged, and reads the reply as SignListResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.SignListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class SignListRequest extends ApiRequestBase<SignListResponse> {
    public long userId;
    public String sessionId;
    /**
     * Only the page number is sent, with no page size.
     */
    public int pageNo;

    @Override
    public String getApiName() {
        return "weidian/userSignList";
    }

    @Override
    public Class<SignListResponse> getResponseClass() {
        return SignListResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("userId",userId);
        map.putValue("sessionId",sessionId);
        map.putValue("pageNo",pageNo);
    }
}
