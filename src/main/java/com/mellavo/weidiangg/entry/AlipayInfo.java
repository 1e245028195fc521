/*
 * A single string read through one getter.
 */
package com.mellavo.weidiangg.entry;

/**
 * 支付宝下单结果（alipayUserOrderPay / alipayUserRecharge）：交给 PayTask.pay 的订单串。
 */
public class AlipayInfo {

    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }
}
