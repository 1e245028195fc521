/*
 * Read-only holder of a single delivery company code string.
 */
package com.mellavo.weidiangg.entry;

/**
 * 订单的快递公司（weidian/orderDeliveryCorp）：code 是快递100查询用的公司编码。
 */
public class OrderDelivery {

    private String code;

    public String getCode() {
        return code;
    }
}
