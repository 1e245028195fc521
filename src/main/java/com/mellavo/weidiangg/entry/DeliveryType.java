/*
 * A holder with getters only; the carrier's name is reached through the nested DeliveryCorp
 * object.
 */
package com.mellavo.weidiangg.entry;

/**
 * 店铺的配送方式（service2/shopDeliveryList）：运费 price 和快递公司。
 */
public class DeliveryType {

    private long id;
    private double price;
    private DeliveryCorp deliveryCorp;

    public long getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public DeliveryCorp getDeliveryCorp() {
        return deliveryCorp;
    }
}
