/*
 * Holds a cash amount tied to a shop and a user. initFromJson fills it from a JSON object after
 * the superclass parse.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LastCashRecord extends BaseItem {

    private static final long serialVersionUID = -6281797716412622405L;
    public String creacteDate;
    public long shopId;
    public long userId;
    public double money;

    @Override
    public void initFromJson(JSONObject object) throws JSONException {
        super.initFromJson(object);
        // id is set again after the superclass call, so the value read here is the one kept.
        id = ParseUtils.getJsonLong(object, "id");
        creacteDate = ParseUtils.getJsonString(object,"creacteDate");
        shopId = ParseUtils.getJsonLong(object,"shopId");
        userId = ParseUtils.getJsonLong(object,"userId");
        money = ParseUtils.getJsonDouble(object,"money");
    }
}
