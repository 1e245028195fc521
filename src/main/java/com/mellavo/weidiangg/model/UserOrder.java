/*
 * Holds one shop order read from a JSON object. initFromJson lets BaseItem parse first, then
 * copies the shop, money, status, date, delivery and receiver keys through ParseUtils.
 * contentInfos is never assigned here, so it stays null after initFromJson until a caller sets it.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shop order of the old screens. Its line items come from the "content" text, which the
 * responses parse into contentInfos.
 */
public class UserOrder extends BaseItem {

    /**
     * Fixed serialization id: changing it makes UserOrder objects serialized earlier unreadable.
     */
    private static final long serialVersionUID = 19362615230788L;

    public long userId;
    public long shopId;
    public String shopName;
    // 订单号
    public String number;
    // 商品金额
    public double money;
    // 运费
    public double postPay;
    // 优惠券金额
    public double cardMoney;
    // 返利
    public double backMoney;
    // 0 待付款, 1 待发货, 2 待收货, 3 完成
    public int orderStatus;
    // 下单时间
    public String date;
    // 发货时间
    public String senddate;
    // 收货时间
    public String receivedate;
    // 0 = no delivery company
    public long deliveryTypeId;
    public String express;
    // 运单号
    public String logisticsNo;
    // 收货人
    public String userName;
    public String userPhone;
    public String userAddr;

    // contentInfos is filled by the responses, not here.
    public List<ContentInfo> contentInfos;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        // BaseItem reads its own keys first; every key below is then read from the same object.
        super.initFromJson(jsonObject);
        userId = ParseUtils.getJsonLong(jsonObject, "userId");
        shopId = ParseUtils.getJsonLong(jsonObject, "shopId");
        shopName = ParseUtils.getJsonString(jsonObject, "shopName");
        number = ParseUtils.getJsonString(jsonObject, "number");
        // The four amounts are kept as separate doubles and nothing here adds them up, so any
        // total such as money plus postPay minus cardMoney is left to the caller.
        money = ParseUtils.getJsonDouble(jsonObject, "money");
        postPay = ParseUtils.getJsonDouble(jsonObject, "postPay");
        cardMoney = ParseUtils.getJsonDouble(jsonObject, "cardMoney");
        backMoney = ParseUtils.getJsonDouble(jsonObject, "backMoney");
        // Stored as read: nothing here checks that the value is in the 0 to 3 range noted above.
        orderStatus = ParseUtils.getJsonInt(jsonObject, "orderStatus");
        // The three dates stay raw strings; nothing here parses them into Date values.
        date = ParseUtils.getJsonString(jsonObject, "date");
        senddate = ParseUtils.getJsonString(jsonObject, "senddate");
        receivedate = ParseUtils.getJsonString(jsonObject, "receivedate");
        // Read as a long, so the 0 case noted on the field is only a value the caller must test.
        deliveryTypeId = ParseUtils.getJsonLong(jsonObject, "deliveryTypeId");
        express = ParseUtils.getJsonString(jsonObject, "express");
        logisticsNo = ParseUtils.getJsonString(jsonObject, "logisticsNo");
        userName = ParseUtils.getJsonString(jsonObject, "userName");
        userPhone = ParseUtils.getJsonString(jsonObject, "userPhone");
        userAddr = ParseUtils.getJsonString(jsonObject, "userAddr");
    }
}
