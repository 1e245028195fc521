/*
 * Parses a DrawCash record and, when it is tied to a shop, also its shop, its product and the
 * product's optional country.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.Country;
import com.mellavo.weidiangg.model.DrawCash;
import com.mellavo.weidiangg.model.ProductInfo;
import com.mellavo.weidiangg.model.ShopInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDrawCashResponse extends ApiTResponseBase<DrawCash> {

	@Override
	public void parseJsonObject(JSONObject jsonObject) throws JSONException {

	}

	@Override
	public DrawCash parserArrayItem(JSONObject json) throws JSONException {
		DrawCash drawCash = new DrawCash();
		drawCash.initFromJson(json);
		// shopId must be present or getLong throws; a value of 0 leaves shopInfo and productInfo
		// unassigned here, while any other value requires both shop and product objects.
		if (json.getLong("shopId") != 0) {
			JSONObject shopObj = json.getJSONObject("shop");
			drawCash.shopInfo = new ShopInfo();
			drawCash.shopInfo.initFromJson(shopObj);

			JSONObject productObj = json.getJSONObject("product");
			drawCash.productInfo = new ProductInfo();
			drawCash.productInfo.initFromJson(productObj);

			// A JSON null country stringifies to "null" and is skipped.
			if (!productObj.get("country").toString().equals("null")) {
				JSONObject country = productObj.getJSONObject("country");
				drawCash.productInfo.country = new Country();
				drawCash.productInfo.country.initFromJson(country);
			}
		}
		return drawCash;
	}

}
