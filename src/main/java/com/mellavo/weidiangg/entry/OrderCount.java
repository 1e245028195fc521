/*
 * Read-only order counts for four states. Each is a primitive int, so any count never filled in
 * reads 0.
 */
package com.mellavo.weidiangg.entry;

/**
 * 各状态订单数量（weidian/userOrderCountVo）。
 */
public class OrderCount {

    private int waitPay;
    private int waitSend;
    private int waitRecive;
    private int finished;

    public int getWaitPay() {
        return waitPay;
    }

    public int getWaitSend() {
        return waitSend;
    }

    public int getWaitRecive() {
        return waitRecive;
    }

    public int getFinished() {
        return finished;
    }
}
