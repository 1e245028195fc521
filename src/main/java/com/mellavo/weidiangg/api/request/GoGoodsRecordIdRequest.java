/*
 * Submits to json/GoGoodsApp_subGoRecord for one user and batch, typed as GoGoodsRecordIdResponse;
 * it sends userId, sessionId, batchId and gocishu, all set by the caller.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GoGoodsRecordIdResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GoGoodsRecordIdRequest extends ApiRequestBase<GoGoodsRecordIdResponse> {
    public long userId;
    public String sessionId;
    public long batchId;
    /**
     * An int passed through unchanged; the code sets no bounds, so 0 or negative values are sent
     * as given.
     */
    public int gocishu;

    @Override
    public String getApiName() {
        return "json/GoGoodsApp_subGoRecord";
    }

    @Override
    public Class<GoGoodsRecordIdResponse> getResponseClass() {
        return GoGoodsRecordIdResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        paramsHashMap.putValue("userId", userId);
        paramsHashMap.putValue("sessionId", sessionId);
        paramsHashMap.putValue("batchId", batchId);
        paramsHashMap.putValue("gocishu", gocishu);
    }
}
