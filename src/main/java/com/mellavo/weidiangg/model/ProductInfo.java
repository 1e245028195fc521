/*
 * Product model with two kinds of state. The public fields mirror a product JSON object, and
 * initFromJson overwrites all of them except country. The private fields (buy count, total price,
 * goods id, spec, delivery type, postage, purchase flag, back money) are never read from JSON and
 * change only through their setters. Parse first, then set the private values; parsing again
 * leaves them as they were. The initializers on the public fields matter only before initFromJson
 * runs.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品信息
 * */
public class ProductInfo extends BaseItem {


    private static final long serialVersionUID = -8185802609840702716L;
    public long footTypeId;     // 'ID',
    public String footTypeName= ""; // '分类名称',
    public String name= ""; // '商品名称',
    public double price=0;    // '价格',
    public double value= 0; // '市场价格',
    public String image= ""; // '商品LOGO',
    public String images= ""; //'组图',
    public String imageInfor= ""; // '主图',
    public String introduce= ""; // '图文介绍',
    public int count = 0; // '用户评论总数',
    public int saleCount = 0; // '总销量',
    public int evaluationCount= 0; // '评论数',
    public int collectCount = 0; // '收藏数',
    public int shopId = 0;  // '商家信息',
    public int enable = 1;  // '是否上下架 0下架1上架',
    public int orderNum = 10; // '排序',
    public int cityId = 0;  // '所在城市ID',
    public int recommend =0; // '是否推荐',
    public int isDelete = 0;  // '是否显示 1显示 2不显示',
    public int postFree = 0;     //'是否包邮 0否 1是'
    public int grade;
    public String origin= ""; //'商品产地'
    public long categoryId;
    public String categoryPath;
    /**
     * initFromJson does not read this field, so it stays null unless assigned directly.
     */
    public Country country;
    public int attribute = 0;   //1：网红，0：非网红
    /**
     * This and the private state after it are set only through the accessors below; initFromJson
     * never touches them.
     */
    private int buyNum;
    /**
     * Stored exactly as passed to setTotalPrice; nothing in this class derives it from price and
     * buyNum.
     */
    private double totalPrice;
    private long goodsId;
    /**
     * Starts as a default spec label, so getSpecVal returns that label until setSpecVal is called.
     */
    private String specVal = "默认规格";
    private long deliveryTypeId;
    private double postPay;
    /**
     * Starts as true, so a new instance counts as purchasable until setCanPay(false) is called.
     */
    private boolean canPay = true;//是否可以购买
    private double backMoney = 0;

    public double getBackMoney() {
        return backMoney;
    }

    public void setBackMoney(double backMoney) {
        this.backMoney = backMoney;
    }

    public boolean isCanPay() {
        return canPay;
    }

    public void setCanPay(boolean canPay) {
        this.canPay = canPay;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getSpecVal() {
        return specVal;
    }

    public void setSpecVal(String specVal) {
        this.specVal = specVal;
    }

    public long getDeliveryTypeId() {
        return deliveryTypeId;
    }

    public void setDeliveryTypeId(long deliveryTypeId) {
        this.deliveryTypeId = deliveryTypeId;
    }

    public double getPostPay() {
        return postPay;
    }

    public void setPostPay(double postPay) {
        this.postPay = postPay;
    }

    @Override
	public void initFromJson(JSONObject object) throws JSONException {
		super.initFromJson(object);
		// id is assigned after the superclass call, so this value replaces any id set there.
		id = ParseUtils.getJsonLong(object, "id");
        footTypeId = ParseUtils.getJsonLong(object, "footTypeId");
        footTypeName = ParseUtils.getJsonString(object, "footTypeName");
        name = ParseUtils.getJsonString(object, "name");
        price = ParseUtils.getJsonDouble(object, "price");
        value = ParseUtils.getJsonDouble(object, "value");
        image = ParseUtils.getJsonString(object, "image");
        images = ParseUtils.getJsonString(object, "images");
        imageInfor = ParseUtils.getJsonString(object, "imageInfor");
        introduce = ParseUtils.getJsonString(object, "introduce");
        count = ParseUtils.getJsonInt(object, "count");
        saleCount = ParseUtils.getJsonInt(object, "saleCount");
        evaluationCount = ParseUtils.getJsonInt(object, "evaluationCount");
        collectCount = ParseUtils.getJsonInt(object, "collectCount");
        // shopId is an int field here, so it is read with the int getter.
        shopId = ParseUtils.getJsonInt(object, "shopId");
        enable = ParseUtils.getJsonInt(object, "enable");
        orderNum = ParseUtils.getJsonInt(object, "orderNum");
        cityId = ParseUtils.getJsonInt(object, "cityId");
        recommend = ParseUtils.getJsonInt(object, "recommend");
        isDelete = ParseUtils.getJsonInt(object, "isDelete");
        postFree = ParseUtils.getJsonInt(object, "postFree");
        grade = ParseUtils.getJsonInt(object, "grade");
        origin = ParseUtils.getJsonString(object, "origin");
        categoryId = ParseUtils.getJsonLong(object, "categoryId");
        categoryPath = ParseUtils.getJsonString(object, "categoryPath");
        // Stored as read; values other than the 1 and 0 named on the field are not rejected.
        attribute = ParseUtils.getJsonInt(object, "attribute");
	}

}
