/*
 * Holds a promotion record parsed from JSON. After the superclass parse, initFromJson sets id,
 * name, the enable flag and the remark.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

	/**
	 * 促销实体类
	 * */
	public class Promotion extends BaseItem {
		private static final long serialVersionUID = -43263524347873773L;
			public String name; // '品牌名称',
			public int enable; // '是否可预订 0否 1可以',
			public String remark; // '描述',
		@Override
		public void initFromJson(JSONObject object) throws JSONException {
            super.initFromJson(object);
			// id is read after the superclass call, so this value is the one kept.
			id = ParseUtils.getJsonLong(object, "id");
			name = ParseUtils.getJsonString(object,"name");
			enable= ParseUtils.getJsonInt(object,"enable");
			remark = ParseUtils.getJsonString(object,"remark");
		}

}
