/*
 * Builds each list entry as a collected-goods record with its nested product and, when present,
 * that product's country; the list base calls parserArrayItem once per element of the "data"
 * array.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.CollectGoods;
import com.mellavo.weidiangg.model.Country;
import com.mellavo.weidiangg.model.ProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CollProListResponse extends ListResponseBase<CollectGoods> {
	@Override
	public CollectGoods parserArrayItem(org.json.JSONObject json)
			throws JSONException {
		CollectGoods object = new CollectGoods();
		object.initFromJson(json);
		// "product" is required: getJSONObject throws JSONException when it is missing or not an
		// object.
		JSONObject productJson = json.getJSONObject("product");
		object.productInfo = new ProductInfo();
		object.productInfo.initFromJson(productJson);
		// A JSON null is held as JSONObject.NULL, whose toString is "null", so country stays
		// unset; a missing "country" key makes get throw.
		if(!productJson.get("country").toString().equals("null")){
			JSONObject countryJson = productJson.getJSONObject("country");
			object.productInfo.country = new Country();
			object.productInfo.country.initFromJson(countryJson);
		}
		return object;
	}
}
