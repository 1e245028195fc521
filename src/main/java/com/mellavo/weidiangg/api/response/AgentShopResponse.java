/*
 * Builds one AgentShop from a list item in a fixed order: first its own fields, then the required
 * nested shop, then an optional country, then every entry of productList as a ProductInfo with its
 * own optional country. Each nested part is a new model object that reads its own JSON. A missing
 * or null "shop" or "productList" key, or a missing "country" key, throws JSONException from
 * getJSONObject or getJSONArray, so the whole item fails to parse.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.AgentShop;
import com.mellavo.weidiangg.model.Country;
import com.mellavo.weidiangg.model.ProductInfo;
import com.mellavo.weidiangg.model.ShopInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentShopResponse extends ListResponseBase<AgentShop> {

    @Override
    public AgentShop parserArrayItem(JSONObject jsonObject) throws JSONException {
        AgentShop agentShop = new AgentShop();
        agentShop.initFromJson(jsonObject);
        JSONObject shop = jsonObject.getJSONObject("shop");
        agentShop.shopInfo = new ShopInfo();
        agentShop.shopInfo.initFromJson(shop);
        // A JSON null prints as "null", so a null country leaves agentShop.country unset.
        if (!jsonObject.get("country").toString().equals("null")) {
            JSONObject country = jsonObject.getJSONObject("country");
            agentShop.country = new Country();
            agentShop.country.initFromJson(country);
        }
        // The list is always created, so an empty productList array gives an empty list, not null.
        agentShop.productList = new ArrayList<>();
        JSONArray proArray = jsonObject.getJSONArray("productList");
        for (int i = 0; i < proArray.length(); i++) {
            JSONObject item = proArray.getJSONObject(i);
            ProductInfo product = new ProductInfo();
            product.initFromJson(item);
            // Each product is checked on its own: with two items, one null country and one object,
            // only the second product gets a Country.
            if (!item.get("country").toString().equals("null")) {
                JSONObject country = item.getJSONObject("country");
                product.country = new Country();
                product.country.initFromJson(country);
            }
            agentShop.productList.add(product);
        }
        return agentShop;
    }
}
