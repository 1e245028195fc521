package com.mellavo.weidiangg.model;

/**
 * A user's coupon (cash card); CashCardListResponse reads the shop coupon it was taken from into
 * cashDoll.
 */
public class CashCard extends BaseItem {

    private static final long serialVersionUID = 33912270545013L;

    public CashDoll cashDoll;
}
