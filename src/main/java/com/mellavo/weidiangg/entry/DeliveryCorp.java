/*
 * A holder with a single name string and its getter.
 */
package com.mellavo.weidiangg.entry;

/**
 * 快递公司（DeliveryType 里的 deliveryCorp）。
 */
public class DeliveryCorp {

    private String name;

    public String getName() {
        return name;
    }
}
