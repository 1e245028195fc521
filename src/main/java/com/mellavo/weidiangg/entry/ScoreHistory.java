/*
 * Read-only points record. userScore is stored as given, and the class applies no sign or rule
 * based on oparator.
 */
package com.mellavo.weidiangg.entry;

/**
 * 积分记录（weidian/userPointList）：来源类型、操作（“兑换”为扣分）和积分数。
 */
public class ScoreHistory {

    private String types;
    private String oparator;
    private int userScore;

    public String getTypes() {
        return types;
    }

    public String getOparator() {
        return oparator;
    }

    public int getUserScore() {
        return userScore;
    }
}
