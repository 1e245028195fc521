/*
 * Represents a saved goods entry parsed from JSON, linking a user, a shop and an item by their
 * numeric ids. initFromJson fills the scalar fields after the base parsing.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectGoods  extends BaseItem {
    private static final long serialVersionUID = -8090137394118862056L;

    public long userInfoId;
    public long shopId;
    public long foodInfoId;
    public String dateTime;
    public int isDelete;

    /**
     * productInfo is never read from the JSON here; a caller attaches it after parsing.
     */
    public ProductInfo productInfo;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        id = ParseUtils.getJsonLong(jsonObject, "id");
        userInfoId = ParseUtils.getJsonLong(jsonObject, "userInfoId");
        shopId = ParseUtils.getJsonLong(jsonObject, "shopId");
        foodInfoId = ParseUtils.getJsonLong(jsonObject, "foodInfoId");
        dateTime = ParseUtils.getJsonString(jsonObject, "dateTime");
        isDelete = ParseUtils.getJsonInt(jsonObject, "isDelete");
    }
}
