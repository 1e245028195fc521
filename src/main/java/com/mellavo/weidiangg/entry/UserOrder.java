/*
 * Order record from the server: status, shop, buyer contact, shipping, amounts and dates kept as
 * raw strings, plus a JSON string of the ordered items. The class itself does not parse content.
 * Callers fill proCars through the list that getProCars returns and set allBuyNum through its
 * setter.
 */
package com.mellavo.weidiangg.entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户订单（weidianOrder、orderDetail、putUserOrder）；content 是商品 JSON 数组，proCars 与 allBuyNum 由界面从它算出。
 */
public class UserOrder {

    private long id;
    private String number;
    // 0未付款 1未发货 2未收货 3完成
    private int orderStatus;
    private String shopName;
    private ShopInfo shop;
    private String userName;
    private String userPhone;
    private String userAddr;
    private String mark;
    private String express;
    private String logisticsNo;
    /**
     * money, postPay and cardMoney are separate doubles; nothing in this class combines them into
     * a total.
     */
    private double money;
    private double postPay;
    private double cardMoney;
    private String date;
    private String senddate;
    private String content;
    /**
     * Starts as an empty ArrayList, so a new object's getProCars is non-null, and items a caller
     * adds to the returned list stay in this order.
     */
    private List<ProCar> proCars = new ArrayList<>();
    /**
     * Stays 0 until setAllBuyNum is called; it is not derived from content or proCars here.
     */
    private int allBuyNum;

    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Returned as stored; values outside the documented 0–3 are not rejected.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public String getShopName() {
        return shopName;
    }

    public ShopInfo getShop() {
        return shop;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserAddr() {
        return userAddr;
    }

    public String getMark() {
        return mark;
    }

    public String getExpress() {
        return express;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public double getMoney() {
        return money;
    }

    public double getPostPay() {
        return postPay;
    }

    public double getCardMoney() {
        return cardMoney;
    }

    public String getDate() {
        return date;
    }

    public String getSenddate() {
        return senddate;
    }

    public String getContent() {
        return content;
    }

    public List<ProCar> getProCars() {
        return proCars;
    }

    public int getAllBuyNum() {
        return allBuyNum;
    }

    public void setAllBuyNum(int allBuyNum) {
        this.allBuyNum = allBuyNum;
    }
}
