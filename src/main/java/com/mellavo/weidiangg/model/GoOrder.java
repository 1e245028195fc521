/*
 * An order of prize-round entries parsed from JSON. It combines the goods and round details with
 * the buyer's entry count, status, batch and win flags, and winnerInfo is never parsed.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoOrder extends BaseItem {

	public long recordId;
	public String number;
	public long goodsId;
	//商品名称
	public String goodsName;
	//商品主图
	public String goodsImage;
	//奖品期数
	public int qishu;
	//总人次
	public int zongcishu;
	//剩余次数
	public int shengyucishu;
	//购买次数
	public int gocishu;
	//状态
    public int status;
    public long batchId;
    public int isOver;
    public int iswin;
    //中奖用户和开奖时间
 	public String userInfo;
 	public String q_end_time;
 	/**
 	 * Not read from JSON; it stays null unless a caller assigns it.
 	 */
 	public WinnerInfo winnerInfo;
 	
	private static final long serialVersionUID = -5181871880827261580L;

	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		super.initFromJson(jsonObject);
		// recordId is a separate field from the inherited id.
		recordId = ParseUtils.getJsonLong(jsonObject,"recordId");
		number = ParseUtils.getJsonString(jsonObject,"number");
		goodsId = ParseUtils.getJsonLong(jsonObject,"goodsId");
		goodsName = ParseUtils.getJsonString(jsonObject,"goodsName");
		goodsImage = ParseUtils.getJsonString(jsonObject,"goodsImage");
		qishu = ParseUtils.getJsonInt(jsonObject,"qishu");
		zongcishu = ParseUtils.getJsonInt(jsonObject,"zongcishu");
		shengyucishu = ParseUtils.getJsonInt(jsonObject,"shengyucishu");
		gocishu = ParseUtils.getJsonInt(jsonObject,"gocishu");
        // status and the flags below are plain ints; their meaning comes from the server values,
        // not from any mapping here.
        status = ParseUtils.getJsonInt(jsonObject,"status");
        batchId = ParseUtils.getJsonLong(jsonObject,"batchId");
        isOver = ParseUtils.getJsonInt(jsonObject,"isOver");
        iswin = ParseUtils.getJsonInt(jsonObject,"iswin");
        userInfo = ParseUtils.getJsonString(jsonObject,"userInfo");
        q_end_time = ParseUtils.getJsonString(jsonObject,"q_end_time");
	}

	
}
