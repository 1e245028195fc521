/*
 * Builds one BackPromotion from a single response: its own fields, then a required promotion
 * object, then a required product object with an optional country. parseJsonData in
 * ApiTResponseBase picks the JSON passed to parserArrayItem.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.BackPromotion;
import com.mellavo.weidiangg.model.Country;
import com.mellavo.weidiangg.model.ProductInfo;
import com.mellavo.weidiangg.model.Promotion;

import org.json.JSONException;
import org.json.JSONObject;

public class BackPromotionResponse extends ApiTResponseBase<BackPromotion> {

    /**
     * Empty because ApiTResponseBase.parseJsonData calls parserArrayItem and never this method.
     */
    @Override
    public void parseJsonObject(JSONObject json) throws JSONException {
    }

    @Override
    public BackPromotion parserArrayItem(JSONObject jsonObject) throws JSONException {
        BackPromotion back = new BackPromotion();
        back.initFromJson(jsonObject);
        // getJSONObject throws JSONException if "promotion" or "product" is missing or null, which
        // fails the whole parse.
        JSONObject promotion = jsonObject.getJSONObject("promotion");
        back.promotion = new Promotion();
        back.promotion.initFromJson(promotion);
        JSONObject product = jsonObject.getJSONObject("product");
        back.productInfo = new ProductInfo();
        back.productInfo.initFromJson(product);
        // The "country" key must exist on the product; a JSON null leaves country unset, while an
        // object fills it.
        if (!product.get("country").toString().equals("null")) {
            JSONObject country = product.getJSONObject("country");
            back.productInfo.country = new Country();
            back.productInfo.country.initFromJson(country);
        }
        return back;
    }
}
