/*
 * Submits a new order and receives a UserOrder: the caller fills sixteen fields through setters,
 * then getObservable sends them all to HttpService.putUserOrder followed by four fixed trailing
 * arguments. Every field is read at call time, so all setters must run before getObservable.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.UserOrder;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 提交订单的api
 */
public class PutUserOrderApi extends BaseEntity<UserOrder> {

    /**
     * All ids here are primitive longs and all amounts primitive doubles, so any left unset are
     * sent as 0 or 0.0 rather than null; string fields left unset are sent as null.
     */
    private long userId;
    public void setUserId(long userId) {
        this.userId = userId;
    }

    private String sessionId;
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private String content;
    public void setContent(String content) {
        this.content = content;
    }

    private String userName;
    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String userPhone;
    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    private String userAddr;
    public void setUserAddr(String userAddr) {
        this.userAddr = userAddr;
    }

    private String mark;
    public void setMark(String mark) {
        this.mark = mark;
    }

    private double money;
    public void setMoney(double money) {
        this.money = money;
    }

    private String shopAddr;
    public void setShopAddr(String shopAddr) {
        this.shopAddr = shopAddr;
    }

    private long shopId;
    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    private String shopName;
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    private String shopPhone;
    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    private long deliveryTypeId;
    public void setDeliveryTypeId(long deliveryTypeId) {
        this.deliveryTypeId = deliveryTypeId;
    }

    private double postPay;
    public void setPostPay(double postPay) {
        this.postPay = postPay;
    }

    private long cashDollCardId;
    public void setCashDollCardId(long cashDollCardId) {
        this.cashDollCardId = cashDollCardId;
    }

    /**
     * The explicit 0.0 equals Java's default for a double field; it is the value sent when
     * setBackMoney is never called.
     */
    private double backMoney = 0.0;
    public void setBackMoney(double backMoney) {
        this.backMoney = backMoney;
    }

    public PutUserOrderApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在提交订单...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Arguments follow putUserOrder's parameter order, not field order: shopAddr is declared
        // before shopId but passed after shopPhone. The last four values are fixed here and cannot
        // be changed through this class.
        return methods.putUserOrder(userId, sessionId, content, userName, userPhone, userAddr, mark,
                money, shopId, shopName, shopPhone, shopAddr, deliveryTypeId, postPay, cashDollCardId, backMoney,
                2, "1", "0", "0");
    }
}
