/*
 * Turns one JSON object from a product list into a ProductInfo, letting the model's initFromJson
 * read the fields.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.ProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListResponse extends ListResponseBase<ProductInfo> {
	@Override
	public ProductInfo parserArrayItem(JSONObject json) throws JSONException {
		ProductInfo product = new ProductInfo();
		product.initFromJson(json);
		return product;
	}
}
