/*
 * Builds one ProductInfo from a JSON object and adds its Country only when the "country" value is
 * not JSON null.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.Country;
import com.mellavo.weidiangg.model.ProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProductResponse extends ApiTResponseBase<ProductInfo> {
	@Override
	public ProductInfo parserArrayItem(org.json.JSONObject json)
			throws JSONException {
		ProductInfo object = new ProductInfo();
		object.initFromJson(json);
		// get throws if "country" is absent; JSONObject.NULL prints as "null", so a null country
		// skips the block and leaves country unset.
		if(!json.get("country").toString().equals("null")){
			JSONObject countryJson = json.getJSONObject("country");
			object.country = new Country();
			object.country.initFromJson(countryJson);
		}
		return object;
	}
	/**
	 * Empty; parserArrayItem does the parsing.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
	}
}
