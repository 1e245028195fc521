/*
 * Holds an image entry filled from one JSON object. After the superclass parse, initFromJson sets
 * id, type, client type, title, link, three image fields of different sizes and the delete flag.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页图片和广告
 * 
 */
public class RunImage extends BaseItem {

	private static final long serialVersionUID = -5794691065868906619L;
	public String title; // 标题,
	public int type; // 类型,
	public int phoneType; // 客户端类型,
	public String bigImage; // 原图,
	public String url; // 链接,
	public int isDelete; // 是否删除,
	public String smallImage; // 超小图
	public String middleImage;// 中图

	@Override
	public void initFromJson(JSONObject object) throws JSONException {
        super.initFromJson(object);
		// Here id is read with the int getter, while the other models read it with the long
		// getter.
		id = ParseUtils.getJsonInt(object, "id");
		type = ParseUtils.getJsonInt(object, "type");
		phoneType = ParseUtils.getJsonInt(object, "phoneType");
		title = ParseUtils.getJsonString(object, "title");
		bigImage = ParseUtils.getJsonString(object, "bigImage");
		url = ParseUtils.getJsonString(object, "url");
		middleImage = ParseUtils.getJsonString(object, "middleImage");
		smallImage = ParseUtils.getJsonString(object, "smallImage");
		isDelete = ParseUtils.getJsonInt(object, "isDelete");


	}

}
