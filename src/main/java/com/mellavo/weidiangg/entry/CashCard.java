/*
 * A Serializable holder with getters only. value is a whole int. createDate and dueDate are kept
 * as the strings received and are never parsed into dates here.
 */
package com.mellavo.weidiangg.entry;

import java.io.Serializable;

/**
 * 我的卡券（weidian/CashCardList）：面值、使用期限、说明和所属商家；以 Serializable 传给详情页。
 */
public class CashCard implements Serializable {

    private long shopId;
    private String title;
    private int value;
    private String createDate;
    private String dueDate;
    private String introduce;

    public long getShopId() {
        return shopId;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getIntroduce() {
        return introduce;
    }
}
