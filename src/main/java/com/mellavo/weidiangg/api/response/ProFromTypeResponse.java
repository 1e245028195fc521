/*
 * List form of GetProductResponse: each "data" element becomes a ProductInfo, with a Country only
 * when "country" is not JSON null.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.Country;
import com.mellavo.weidiangg.model.ProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ProFromTypeResponse extends ListResponseBase<ProductInfo> {
	@Override
	public ProductInfo parserArrayItem(org.json.JSONObject json)
			throws JSONException {
		ProductInfo object = new ProductInfo();
		object.initFromJson(json);
		// A missing "country" key throws JSONException; a JSON null prints as "null" and skips the
		// Country.
		if(!json.get("country").toString().equals("null")){
			JSONObject countryJson = json.getJSONObject("country");
			object.country = new Country();
			object.country.initFromJson(countryJson);
		}
		return object;
	}
}
