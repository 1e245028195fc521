/*
 * Builds one BestProduct from a list item: its own fields, then the required nested product, then
 * that product's optional country.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.BestProduct;
import com.mellavo.weidiangg.model.Country;
import com.mellavo.weidiangg.model.ProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BestProductResposne extends ListResponseBase<BestProduct> {

    @Override
    public BestProduct parserArrayItem(JSONObject jsonObject) throws JSONException {
        BestProduct product = new BestProduct();
        product.initFromJson(jsonObject);
        // getJSONObject throws JSONException if "product" is missing or null, so the item cannot
        // be parsed without it.
        JSONObject productInfo = jsonObject.getJSONObject("product");
        product.productInfo = new ProductInfo();
        product.productInfo.initFromJson(productInfo);
        // A JSON null country prints as "null" and is skipped; a missing "country" key throws from
        // get.
        if (!productInfo.get("country").toString().equals("null")) {
            JSONObject country = productInfo.getJSONObject("country");
            product.productInfo.country = new Country();
            product.productInfo.country.initFromJson(country);
        }
        return product;
    }
}
