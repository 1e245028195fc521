/*
 * Decodes a saved-shop record from JSON, mapping each key onto the field of the same name after
 * the base class parse runs.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectShop extends BaseItem {
	//用户Id
	public long userId = 0;
	//商家ID
	public long shopId = 0;
	//商铺名称
	public String shopName = "";
	//电影ID
	public long movieId = 0;
	//类型
	public int type = 0;
	//影目Id
	public long routeId = 0;
	//是否删除
	public int isdelete = 0;
	//城市ID
	public int cityId = 0;


	/**
	 * Left null by initFromJson; the nested shop data has to be attached separately.
	 */
	public ShopInfo shopInfo = null;

	private static final long serialVersionUID = 73075503856957512L;

	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		super.initFromJson(jsonObject);
		id = ParseUtils.getJsonLong(jsonObject, "id");
		userId = ParseUtils.getJsonLong(jsonObject,"userId");
		shopId = ParseUtils.getJsonLong(jsonObject,"shopId");
		shopName = ParseUtils.getJsonString(jsonObject,"shopName");
		movieId = ParseUtils.getJsonLong(jsonObject,"movieId");
		type = ParseUtils.getJsonInt(jsonObject, "type");
		routeId = ParseUtils.getJsonLong(jsonObject,"routeId");
		// The key is the lowercase isdelete here, unlike the isDelete key the other models use, so
		// the string must stay as written.
		isdelete = ParseUtils.getJsonInt(jsonObject, "isdelete");
		cityId = ParseUtils.getJsonInt(jsonObject, "cityId");
	}
}
