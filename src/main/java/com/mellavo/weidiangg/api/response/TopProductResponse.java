/*
 * Builds a BestProduct together with its nested product and, when one is given, the product's
 * country.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.BestProduct;
import com.mellavo.weidiangg.model.Country;
import com.mellavo.weidiangg.model.ProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class TopProductResponse extends ListResponseBase<BestProduct> {

	@Override
	public BestProduct parserArrayItem(JSONObject json) throws JSONException {
		BestProduct bestProduct = new BestProduct();

		bestProduct.initFromJson(json);

		// The product object is required; getJSONObject throws if it is missing or not an object.
		JSONObject productInfo = json.getJSONObject("product");
		bestProduct.productInfo = new ProductInfo();
		bestProduct.productInfo.initFromJson(productInfo);

		// A JSON null for country prints as "null", so Country parsing is skipped; a missing
		// country key still throws from get().
		if (!productInfo.get("country").toString().equals("null")) {
			JSONObject country = productInfo.getJSONObject("country");
			bestProduct.productInfo.country = new Country();
			bestProduct.productInfo.country.initFromJson(country);
		}

		return bestProduct;
	}

}
