/*
 * Builds one CbrlShop from a list item, adding the required nested shop as a ShopInfo.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.CbrlShop;
import com.mellavo.weidiangg.model.ShopInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CbrlShopResponse extends ListResponseBase<CbrlShop> {

    @Override
    public CbrlShop parserArrayItem(JSONObject jsonObject) throws JSONException {
        CbrlShop cbrlShop = new CbrlShop();
        cbrlShop.initFromJson(jsonObject);
        cbrlShop.shopInfo = new ShopInfo();
        // getJSONObject throws JSONException if "shop" is missing or null, after shopInfo has
        // already been set to an empty ShopInfo.
        JSONObject shop = jsonObject.getJSONObject("shop");
        cbrlShop.shopInfo.initFromJson(shop);
        return cbrlShop;
    }
}
