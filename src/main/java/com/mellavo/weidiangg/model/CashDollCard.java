package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A coupon the user holds for a shop, offered at checkout; its id is what the order sends.
 */
public class CashDollCard extends BaseItem {

    private static final long serialVersionUID = 6780326792026L;

    // 面值
    public double value;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        value = ParseUtils.getJsonDouble(jsonObject, "value");
    }
}
