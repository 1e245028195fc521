/*
 * Declares a realmGet$ and realmSet$ pair for each field of a ProCar record. The fields cover shop
 * details, goods and spec details, several price amounts, counts, delivery and foot-type ids, a
 * delete flag and a createTime string.
 */
package io.realm;

public interface ProCarRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public double realmGet$price();
    public void realmSet$price(double value);
    public String realmGet$shopName();
    public void realmSet$shopName(String value);
    public String realmGet$shopImage();
    public void realmSet$shopImage(String value);
    public Long realmGet$shopId();
    public void realmSet$shopId(Long value);
    public Long realmGet$goodsId();
    public void realmSet$goodsId(Long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$specVal();
    public void realmSet$specVal(String value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$footTypeName();
    public void realmSet$footTypeName(String value);
    /**
     * footTypeId is a primitive long, unlike the boxed Long ids around it, so it can never be
     * null.
     */
    public long realmGet$footTypeId();
    public void realmSet$footTypeId(long value);
    /**
     * backMoney, singlePrice, value, postPay, totalPrice and price are primitive doubles that
     * always hold a number.
     */
    public double realmGet$backMoney();
    public void realmSet$backMoney(double value);
    public double realmGet$singlePrice();
    public void realmSet$singlePrice(double value);
    /**
     * count, postFree, goodsCount and buyNum are boxed Integer values that may be null, so callers
     * must check before unboxing them.
     */
    public Integer realmGet$count();
    public void realmSet$count(Integer value);
    /**
     * isDelete is a primitive boolean and so always holds true or false.
     */
    public boolean realmGet$isDelete();
    public void realmSet$isDelete(boolean value);
    /**
     * createTime is kept as plain text, not as a date type.
     */
    public String realmGet$createTime();
    public void realmSet$createTime(String value);
    public Integer realmGet$postFree();
    public void realmSet$postFree(Integer value);
    public Integer realmGet$goodsCount();
    public void realmSet$goodsCount(Integer value);
    public double realmGet$value();
    public void realmSet$value(double value);
    public double realmGet$postPay();
    public void realmSet$postPay(double value);
    public Long realmGet$deliveryTypeId();
    public void realmSet$deliveryTypeId(Long value);
    public double realmGet$totalPrice();
    public void realmSet$totalPrice(double value);
    public Integer realmGet$buyNum();
    public void realmSet$buyNum(Integer value);
}
