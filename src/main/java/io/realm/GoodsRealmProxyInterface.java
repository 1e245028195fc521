/*
 * Get and set pairs for a goods row: a boxed id and goodsId, specValues text, price, stockCount
 * and an int enable flag.
 */
package io.realm;

public interface GoodsRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public Long realmGet$goodsId();
    public void realmSet$goodsId(Long value);
    public String realmGet$specValues();
    public void realmSet$specValues(String value);
    public double realmGet$price();
    public void realmSet$price(double value);
    public int realmGet$stockCount();
    public void realmSet$stockCount(int value);
    public int realmGet$enable();
    public void realmSet$enable(int value);
}
