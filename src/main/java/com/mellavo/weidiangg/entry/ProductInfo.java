/*
 * Product record made of server-filled fields read through getters, followed by purchase fields
 * set while a buyer picks a spec and quantity. Every field is primitive or a String except the
 * nested Country. Unset numbers therefore read 0, and specVal and buyNum start from their
 * initializers instead.
 */
package com.mellavo.weidiangg.entry;

/**
 * 商品信息（getProduct 等）；buyNum 之后的字段由详情页和规格选择填写，不来自服务器。
 */
public class ProductInfo {

    private long id;
    private long footTypeId;
    private String footTypeName;
    private String name;
    private double price;
    private double value;
    private String image;
    private String images;
    private int count;
    private int saleCount;
    private long shopId;
    private int postFree;
    private int cityId;
    private int grade;
    private int attribute;
    private String origin;
    /**
     * Nested object left null when the response has none, so reading its members needs a null
     * check first.
     */
    private Country country;
    private double backMoney;
    // 未经规格弹窗选过数量时按 1 件购买
    private int buyNum = 1;
    private long goodsId;
    /**
     * Primitive, so an unset value reads 0 and cannot be told apart from a real 0.
     */
    private int goodsCount;
    private double singlePrice;
    // 没有规格时为空串，购物车据此隐藏规格一栏
    private String specVal = "";
    /**
     * Reads 0 until setDeliveryTypeId is called.
     */
    private long deliveryTypeId;
    private double postPay;
    private double totalPrice;

    public long getId() {
        return id;
    }

    public long getFootTypeId() {
        return footTypeId;
    }

    public String getFootTypeName() {
        return footTypeName;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getValue() {
        return value;
    }

    public String getImage() {
        return image;
    }

    public String getImages() {
        return images;
    }

    public int getCount() {
        return count;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public long getShopId() {
        return shopId;
    }

    public int getPostFree() {
        return postFree;
    }

    public int getCityId() {
        return cityId;
    }

    public int getGrade() {
        return grade;
    }

    public int getAttribute() {
        return attribute;
    }

    public String getOrigin() {
        return origin;
    }

    public Country getCountry() {
        return country;
    }

    public double getBackMoney() {
        return backMoney;
    }

    public int getBuyNum() {
        return buyNum;
    }

    /**
     * No range check: 0 or negative quantities are stored as given and replace the default of 1.
     */
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(double singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getSpecVal() {
        return specVal;
    }

    /**
     * Passing null replaces the empty-string default, so a check for "" would no longer recognize
     * the no-spec case.
     */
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

    public double getTotalPrice() {
        return totalPrice;
    }
}
