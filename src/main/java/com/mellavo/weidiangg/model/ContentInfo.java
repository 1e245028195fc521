/*
 * Carries one menu item for a shop, read from JSON. After the base parse, initFromJson copies ids,
 * names, counts, the image and the price text into fields.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentInfo extends BaseItem {

	//分类id
	public int footTypeId = 0;
	//商家iD
	public long shopId = 0;
	//是否启用
	public int enable = 0;
	//名称
	public String name = "";
	//介绍简介
	public String introduce = "";
	//分类名字
	public String footTypeName = "";
	//已购数量
	public int count = 0;
	//图片
	public String image = "";
	//购物车数量
	public int carCount = 0;
	//价格
	public String price = "";
	public String specVal = "";

	private static final long serialVersionUID = 7392691499506388651L;

	/**
	 * The field initializers set defaults of 0 and empty text, but every field is reassigned here,
	 * so after parsing each one holds the ParseUtils result.
	 */
	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		super.initFromJson(jsonObject);
		id = ParseUtils.getJsonLong(jsonObject,"id");
		footTypeId = ParseUtils.getJsonInt(jsonObject,"footTypeId");
		shopId = ParseUtils.getJsonLong(jsonObject,"shopId");
		enable = ParseUtils.getJsonInt(jsonObject, "enable");
		name = ParseUtils.getJsonString(jsonObject,"name");
		introduce = ParseUtils.getJsonString(jsonObject,"introduce");
		footTypeName = ParseUtils.getJsonString(jsonObject,"footTypeName");
		count = ParseUtils.getJsonInt(jsonObject, "count");
		image = ParseUtils.getJsonString(jsonObject,"image");
		carCount = ParseUtils.getJsonInt(jsonObject,"carCount");
		// Price is kept as a String rather than a number, so any arithmetic needs the caller to
		// parse it first.
		price = ParseUtils.getJsonString(jsonObject,"price");
		specVal = ParseUtils.getJsonString(jsonObject,"specVal");
	}
}
