/*
 * Holds a search keyword parsed from JSON. initFromJson runs the superclass parse, then sets id,
 * parent id, name, level, image, order, hot flag, linked keys and the display flag.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索关键字实体类
 * */
public class SearchKey extends BaseItem {
	private static final long serialVersionUID = 8834586746657908956L;
	public long pid; // ID,
	public int level; // 等级,
	public String image; // 图片,
	public String name; // '关键字名称',
	public int orderNum; // '排序',
	public int isDelete; // '是否显示 1显示 2不显示',
	public int isHot; // '是否热门 1是 2否',
	/**
	 * Kept as one string; initFromJson does not split it at the commas.
	 */
	public String linkKeys; // '关联字符号' 用,号分隔

	@Override
	public void initFromJson(JSONObject object) throws JSONException {
		super.initFromJson(object);
		// id is assigned after the superclass call, so this value is the one kept.
		this.id = ParseUtils.getJsonLong(object, "id");
		this.pid = ParseUtils.getJsonLong(object, "pid");
		this.name = ParseUtils.getJsonString(object, "name");
		this.level = ParseUtils.getJsonInt(object, "level");  
		this.image = ParseUtils.getJsonString(object, "image");
		this.orderNum = ParseUtils.getJsonInt(object, "orderNum");
		this.isHot = ParseUtils.getJsonInt(object, "isHot");
		this.linkKeys = ParseUtils.getJsonString(object, "linkKeys");
		this.isDelete = ParseUtils.getJsonInt(object, "isDelete");
	}
}
