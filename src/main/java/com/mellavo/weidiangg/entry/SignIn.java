/*
 * Read-only sign-in record; createDate stays a raw string, so any date comparison requires parsing
 * by the caller.
 */
package com.mellavo.weidiangg.entry;

/**
 * 用户最近一次签到（weidian/getLastSign）：签到日期和连续签到天数。
 */
public class SignIn {

    private String createDate;
    private int days;

    public String getCreateDate() {
        return createDate;
    }

    public int getDays() {
        return days;
    }
}
