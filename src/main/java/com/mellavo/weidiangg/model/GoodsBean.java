/*
 * One stock entry for a goods item: the price, enabled flag and stock count are read from JSON,
 * and the spec value id list is not part of the parse.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsBean extends BaseItem {

	//商品id
	public int goodsId = 0;
	//商品价格
	public double price = 0;
	//是否启用
	public int enable = 0;
	//库存数量
	public int stockCount = 0;
	//规格信息集合
	public List<Integer> specValueList;

	private static final long serialVersionUID = -5992270738217659616L;
	
	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		super.initFromJson(jsonObject);
		id = ParseUtils.getJsonLong(jsonObject,"id");
		// goodsId is read as an int, not a long like the ids elsewhere, so its values must fit in
		// 32 bits.
		goodsId = ParseUtils.getJsonInt(jsonObject,"goodsId");
		price = ParseUtils.getJsonDouble(jsonObject,"price");
		enable = ParseUtils.getJsonInt(jsonObject, "enable");
		stockCount = ParseUtils.getJsonInt(jsonObject,"stockCount");
	}
}
