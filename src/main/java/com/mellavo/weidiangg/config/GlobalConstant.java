package com.mellavo.weidiangg.config;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide settings: the two server addresses (system properties weidiangg.host and
 * weidiangg.host2, read at each use) and the won-order status texts.
 */
public class GlobalConstant {

    public static final String HOST_PROPERTY = "weidiangg.host";
    public static final String HOST2_PROPERTY = "weidiangg.host2";

    /**
     * Main server: APITask's plain constructor and HttpManager.
     */
    public static String getHost() {
        return System.getProperty(HOST_PROPERTY, "http://api.example/");
    }

    /**
     * Second server (one-yuan group buy): APITask's indexed constructor and HttpGGManager.
     */
    public static String getHost2() {
        return System.getProperty(HOST2_PROPERTY, "http://api2.example/");
    }

    /**
     * Won-order status: 2 waits for the address, 3 for shipping, 4 for receipt, 5 is done.
     */
    public static final Map<Integer, String> goOrderStatusMap = new HashMap<Integer, String>();

    static {
        goOrderStatusMap.put(2, "待确认地址");
        goOrderStatusMap.put(3, "待发货");
        goOrderStatusMap.put(4, "已发货");
        goOrderStatusMap.put(5, "已收货");
    }
}
