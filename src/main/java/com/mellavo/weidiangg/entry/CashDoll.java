/*
 * A coupon holder with getters only; both amounts are whole ints, so fractions of a yuan cannot be
 * held.
 */
package com.mellavo.weidiangg.entry;

/**
 * 商家/活动优惠券（getShopCashDoll / getCashDoll）：满 miniPay 元立减 value 元。
 */
public class CashDoll {

    private long id;
    private int value;
    private int miniPay;

    public long getId() {
        return id;
    }

    public int getValue() {
        return value;
    }

    public int getMiniPay() {
        return miniPay;
    }
}
