/*
 * Collects everything for placing an order through service2/putUserOrder: buyer details, shop
 * details, order content, amounts, delivery type and a cash card id. buildCustomParams first adds
 * the fixed type, transactionType and coordinate entries. It then writes every field into the map
 * under its own name, and the reply is read as PutOrderResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.PutOrderResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 提交订单相关请求
 */
public class PutOrderRequest extends ApiRequestBase<PutOrderResponse> {
    public long userId;
    public String sessionId;
    public String content;
    public String userName;
    public String userPhone;
    public String userAddr;
    public String mark;
    /**
     * money, postPay and backMoney are doubles and are passed to putValue unchanged.
     */
    public double money;
    public String shopAddr;
    public long shopId;
    public String shopName;
    public String shopPhone;
    public long deliveryTypeId;
    public double postPay;
    public long cashDollCardId;
    /**
     * Starts at 0, so a caller who never sets it still sends a backMoney entry of 0.
     */
    public double backMoney = 0;

    @Override
    public String getApiName() {
        return "service2/putUserOrder";
    }

    @Override
    public Class<PutOrderResponse> getResponseClass() {
        return PutOrderResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        //latitude	纬度
        //longitude	经度
        map.putValue("type", 2);
        map.putValue("transactionType", "1");
        // Both coordinates are sent as the fixed string "0" and are not taken from any field.
        map.putValue("latitude", "0");
        map.putValue("longitude", "0");
        map.putValue("userId", userId);
        map.putValue("sessionId", sessionId);
        map.putValue("content", content);
        map.putValue("userName", userName);
        map.putValue("userPhone", userPhone);
        map.putValue("userAddr", userAddr);
        map.putValue("mark", mark);
        map.putValue("money", money);
        map.putValue("shopAddr", shopAddr);
        map.putValue("shopId", shopId);
        map.putValue("shopName", shopName);
        map.putValue("shopPhone", shopPhone);
        map.putValue("deliveryTypeId", deliveryTypeId);
        map.putValue("postPay", postPay);
        map.putValue("cashDollCardId", cashDollCardId);
        map.putValue("backMoney",backMoney);
    }
}
