/*
 * Read-only holder of a single int point value.
 */
package com.mellavo.weidiangg.entry;

/**
 * 签到奖励设置（weidian/signSetList）：连续签到第 n 天可得的积分。
 */
public class SignInSet {

    private int point;

    public int getPoint() {
        return point;
    }
}
