/*
 * Read-only coupon record with two separate ids. The amounts are ints, so they hold whole units
 * only; a fractional amount cannot be represented.
 */
package com.mellavo.weidiangg.entry;

/**
 * 用户已领取、本单可用的优惠券（weidian/shopCashCard）：满 miniPay 减 value，cashDollId 是原优惠券 id。
 */
public class UserCashDoll {

    private long id;
    private long cashDollId;
    private int value;
    private int miniPay;

    public long getId() {
        return id;
    }

    public long getCashDollId() {
        return cashDollId;
    }

    public int getValue() {
        return value;
    }

    public int getMiniPay() {
        return miniPay;
    }
}
