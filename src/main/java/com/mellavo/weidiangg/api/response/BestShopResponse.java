/*
 * Builds one BestShop from a list item in a fixed order: its own fields, then the required nested
 * shop, then every productList entry as a ProductInfo with an optional country. Unlike
 * AgentShopResponse, it reads no country for the shop itself. A missing or null "shop" or
 * "productList" key, or a missing "country" key in any product, throws JSONException and fails the
 * item.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.BestShop;
import com.mellavo.weidiangg.model.Country;
import com.mellavo.weidiangg.model.ProductInfo;
import com.mellavo.weidiangg.model.ShopInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BestShopResponse extends ListResponseBase<BestShop> {
    @Override
    public BestShop parserArrayItem(JSONObject jsonObject) throws JSONException {
        BestShop bestShop = new BestShop();
        bestShop.initFromJson(jsonObject);
        JSONObject shop = jsonObject.getJSONObject("shop");
        bestShop.shopInfo = new ShopInfo();
        bestShop.shopInfo.initFromJson(shop);
        // The list is always created, so an empty productList array gives an empty list, not null.
        bestShop.productList = new ArrayList<>();
        JSONArray proArray = jsonObject.getJSONArray("productList");
        for (int i = 0; i < proArray.length(); i++) {
            JSONObject item = proArray.getJSONObject(i);
            ProductInfo product = new ProductInfo();
            product.initFromJson(item);
            // Each product is checked on its own: for three items with countries null, object and
            // null, only the second product gets a Country.
            if (!item.get("country").toString().equals("null")) {
                JSONObject country = item.getJSONObject("country");
                product.country = new Country();
                product.country.initFromJson(country);
            }
            bestShop.productList.add(product);
        }
        return bestShop;
    }
}
