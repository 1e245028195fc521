package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Agent (on-behalf) shop of the old lists: the shop, its country of origin and some of its
 * products.
 */
public class AgentShop extends BaseItem {

    private static final long serialVersionUID = 8495107242082L;

    // "0" when the shop has no country of origin
    public String origin;

    // shopInfo, country and productList are filled by AgentShopResponse, not here.
    public ShopInfo shopInfo;
    public Country country;
    public List<ProductInfo> productList;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        origin = ParseUtils.getJsonString(jsonObject, "origin");
    }
}
