/*
 * Looks up batch detail by goods through json/GoGoodsApp_goBatchDetailByGoodsId, sharing the
 * GoGoodsResponse reply type with GoBatchDetailRequest.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GoGoodsResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GoGoodsRequest extends ApiRequestBase<GoGoodsResponse> {
    /**
     * The only parameter; unset means 0.
     */
    public long goodsId;
    @Override
    public String getApiName() {
        return "json/GoGoodsApp_goBatchDetailByGoodsId";
    }

    @Override
    public Class<GoGoodsResponse> getResponseClass() {
        return GoGoodsResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        paramsHashMap.putValue("goodsId", goodsId);
    }
}
