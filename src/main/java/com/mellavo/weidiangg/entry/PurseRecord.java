/*
 * Read-only wallet entry: a way string, a raw date string, an amount and two int flags. The amount
 * is a double, so summing entries can show binary rounding, such as 0.1 + 0.2 giving
 * 0.30000000000000004.
 */
package com.mellavo.weidiangg.entry;

/**
 * 钱包明细（weidian/userMoneyList）：type 0 为收入，succss 0 为未成功。
 */
public class PurseRecord {

    private String way;
    private String dateTime;
    private double money;
    private int succss;
    private int type;

    public String getWay() {
        return way;
    }

    public String getDateTime() {
        return dateTime;
    }

    public double getMoney() {
        return money;
    }

    public int getSuccss() {
        return succss;
    }

    public int getType() {
        return type;
    }
}
