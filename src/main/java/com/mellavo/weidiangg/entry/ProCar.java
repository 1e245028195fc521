/*
 * Local Realm row for one cart line. It holds the chosen product and its shop, the spec text, unit
 * and total prices, quantities, postage and delivery choice, and a selection flag. Most purchase
 * fields share names with ProductInfo's, but several are boxed here (Long shopId, goodsId and
 * deliveryTypeId; Integer count, postFree, goodsCount and buyNum) where ProductInfo uses
 * primitives. The boxed fields can be null, while the double and long fields read 0 until set. On
 * a managed row, every setter must run inside a Realm write transaction.
 */
package com.mellavo.weidiangg.entry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 购物车中的一件商品（本地 Realm），isDelete 为 true 表示被选中。
 */
public class ProCar extends RealmObject {

    /**
     * Realm primary key, unique across all cart rows, so two lines of the same product need
     * different ids.
     */
    @PrimaryKey
    private Long id;
    private double price;
    private String shopName;
    private String shopImage;
    private Long shopId;
    private Long goodsId;
    private String name;
    private String specVal;
    private String image;
    private String footTypeName;
    private long footTypeId;
    private double backMoney;
    private double singlePrice;
    /**
     * Boxed Integer, null until set; unboxing a null getCount() into an int throws
     * NullPointerException.
     */
    private Integer count;
    /**
     * Read through isDelete() and written through setDelete(); as a primitive it is false on a new
     * row until set.
     */
    private boolean isDelete;
    private String createTime;
    /**
     * Boxed like count, so a row that never had it set returns null rather than 0.
     */
    private Integer postFree;
    private Integer goodsCount;
    private double value;
    private double postPay;
    /**
     * Boxed Long: null until a delivery type is set, unlike ProductInfo's long, which reads 0.
     */
    private Long deliveryTypeId;
    private double totalPrice;
    /**
     * Boxed Integer with no initializer, so a new row starts at null, while ProductInfo's buyNum
     * starts at 1.
     */
    private Integer buyNum;

    public Long getId() {
        return id;
    }

    /**
     * Changing the id of a row already in Realm means changing its primary key, so set it before
     * the row is stored.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecVal() {
        return specVal;
    }

    public void setSpecVal(String specVal) {
        this.specVal = specVal;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFootTypeName() {
        return footTypeName;
    }

    public void setFootTypeName(String footTypeName) {
        this.footTypeName = footTypeName;
    }

    public long getFootTypeId() {
        return footTypeId;
    }

    public void setFootTypeId(long footTypeId) {
        this.footTypeId = footTypeId;
    }

    public void setBackMoney(double backMoney) {
        this.backMoney = backMoney;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(double singlePrice) {
        this.singlePrice = singlePrice;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getPostFree() {
        return postFree;
    }

    public void setPostFree(Integer postFree) {
        this.postFree = postFree;
    }

    public Integer getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getPostPay() {
        return postPay;
    }

    public void setPostPay(double postPay) {
        this.postPay = postPay;
    }

    public Long getDeliveryTypeId() {
        return deliveryTypeId;
    }

    public void setDeliveryTypeId(Long deliveryTypeId) {
        this.deliveryTypeId = deliveryTypeId;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Integer getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(Integer buyNum) {
        this.buyNum = buyNum;
    }
}
