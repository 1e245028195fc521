package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Featured shop entry: the shop and some of its products.
 */
public class BestShop extends BaseItem {

    private static final long serialVersionUID = 16464360424182L;

    public long shopId;

    // shopInfo and productList are filled by BestShopResponse, not here.
    public ShopInfo shopInfo;
    public List<ProductInfo> productList;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        shopId = ParseUtils.getJsonLong(jsonObject, "shopId");
    }
}
