/*
 * Holds one order line with setters only. Gson reads the private fields directly, so each field
 * name becomes a JSON key. Renaming a field changes the key ContentInfo looks for, and unset
 * numeric fields are written as 0.
 */
package com.mellavo.weidiangg.model;

/**
 * One order line that SubmitOrderActivity turns into JSON with Gson for the order's "content";
 * the field names are the JSON keys that ContentInfo reads back.
 */
public class TempPro {

    /**
     * Gson writes this under the key "id". A rename here breaks the reader side.
     */
    private long id;
    private long goodId;
    private int carCount;
    private long footTypeId;
    /**
     * With Gson's default settings, a string field left null is left out of the JSON entirely
     * rather than written as null.
     */
    private String introduce;
    private String specVal;
    private String name;
    private String footTypeName;
    private String image;
    private int count;
    /**
     * Written as a JSON number using Gson's double formatting.
     */
    private double price;
    private int enable;

    public void setId(long id) {
        this.id = id;
    }

    public void setGoodId(long goodId) {
        this.goodId = goodId;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public void setFootTypeId(long footTypeId) {
        this.footTypeId = footTypeId;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setSpecVal(String specVal) {
        this.specVal = specVal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFootTypeName(String footTypeName) {
        this.footTypeName = footTypeName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
