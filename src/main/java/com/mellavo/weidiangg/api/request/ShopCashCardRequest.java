/*
 * Asks weidian/shopCashCard about cash cards for one user at one shop, passes the order amount as
 * orderMoney, and reads the reply as ShopCashCardResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.ShopCashCardResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class ShopCashCardRequest extends ApiRequestBase<ShopCashCardResponse> {
    public long userId;
    public long shopId;
    public String sessionId;
    /**
     * A double that is neither rounded nor checked here.
     */
    public double orderMoney;

    @Override
    public String getApiName() {
        return "weidian/shopCashCard";
    }

    @Override
    public Class<ShopCashCardResponse> getResponseClass() {
        return ShopCashCardResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("userId", userId);
        map.putValue("shopId", shopId);
        map.putValue("sessionId", sessionId);
        map.putValue("orderMoney", orderMoney);
    }

}
