/*
 * Builds a ProductInfo from one list item and adds its nested country when one is present.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.Country;
import com.mellavo.weidiangg.model.ProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentProListResponse extends ListResponseBase<ProductInfo> {

    @Override
    public ProductInfo parserArrayItem(JSONObject jsonObject) throws JSONException {
        ProductInfo productInfo = new ProductInfo();
        productInfo.initFromJson(jsonObject);
        // get throws JSONException when the key is missing, and JSON null prints as "null", so
        // {"country":null} leaves country unset while an object is parsed.
        if (!jsonObject.get("country").toString().equals("null")) {
            JSONObject country = jsonObject.getJSONObject("country");
            productInfo.country = new Country();
            productInfo.country.initFromJson(country);
        }
        return productInfo;
    }
}
