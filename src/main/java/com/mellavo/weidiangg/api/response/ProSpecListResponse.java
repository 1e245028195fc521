/*
 * Parses each "data" element into a ProductSpecBean and rebuilds its specValueList from the nested
 * array, taking only "id" and "value" from each entry.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.ProductSpecBean;
import com.mellavo.weidiangg.model.SpecValeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *	多规格
 */
public class ProSpecListResponse extends ListResponseBase<ProductSpecBean>  {
	@Override
	public ProductSpecBean parserArrayItem(JSONObject json)
			throws JSONException {
		ProductSpecBean productSpecBean = new ProductSpecBean();
		productSpecBean.initFromJson(json);
		// Throws JSONException if "specValueList" is absent or not an array.
		JSONArray jArray = json.getJSONArray("specValueList");
		productSpecBean.specValueList = new ArrayList<SpecValeBean>();
		for(int i= 0;i < jArray.length();i++){
			SpecValeBean valeBean = new SpecValeBean();
			// Each entry must be an object with a numeric "id" and a "value"; getJSONObject(i) is
			// fetched twice, once per field.
			valeBean.id = jArray.getJSONObject(i).getLong("id");
			valeBean.value = jArray.getJSONObject(i).getString("value");
			productSpecBean.specValueList.add(valeBean);
		}
		return productSpecBean;
	}
}
