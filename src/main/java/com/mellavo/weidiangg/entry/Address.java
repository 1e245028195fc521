/*
 * The fields are private and have getters only, with no setters or filling constructor, so code
 * here can read an address but cannot change one.
 */
package com.mellavo.weidiangg.entry;

import java.io.Serializable;

/**
 * 收货地址（weidian/myAddress）。isDefault 为 1 表示默认地址；在 Intent 里以 Serializable 传递。
 */
public class Address implements Serializable {

    private long id;
    private String name;
    private String phone;
    private String address;
    private int isDefault;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
