package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebate promotion of one product: rebate per item and its end date.
 */
public class BackPromotion extends BaseItem {

    private static final long serialVersionUID = 4852796451882L;

    // 返利金额 per item
    public double backMoney;
    // 结束日期, yyyy-MM-dd
    public String endDate;

    // promotion and productInfo are filled by the responses, not here.
    public Promotion promotion;
    public ProductInfo productInfo;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        backMoney = ParseUtils.getJsonDouble(jsonObject, "backMoney");
        endDate = ParseUtils.getJsonString(jsonObject, "endDate");
    }
}
