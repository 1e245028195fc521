package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shop's cash coupon (红包): its value, the minimum order it needs and its due date.
 */
public class CashDoll extends BaseItem {

    private static final long serialVersionUID = 2352186730983L;

    // 面值
    public double value;
    // 最低消费
    public double miniPay;
    // 到期时间
    public String dueDate;

    // shopInfo is filled by the responses, not here.
    public ShopInfo shopInfo;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        value = ParseUtils.getJsonDouble(jsonObject, "value");
        miniPay = ParseUtils.getJsonDouble(jsonObject, "miniPay");
        dueDate = ParseUtils.getJsonString(jsonObject, "dueDate");
    }
}
