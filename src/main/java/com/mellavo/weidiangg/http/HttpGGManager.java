/*
 * A singleton whose doHttpDeal passes the entity to HttpManager.deal with
 * GlobalConstant.getHost2(). Requests share HttpManager's client, threading and ProgressSubscriber
 * handling; only the base URL differs.
 */
package com.mellavo.weidiangg.http;

import com.mellavo.weidiangg.config.GlobalConstant;
import com.mellavo.weidiangg.entry.BaseEntity;

/**
 * Runs entry/api requests against the second server (GlobalConstant.getHost2()).
 */
public class HttpGGManager {

    private static final HttpGGManager INSTANCE = new HttpGGManager();

    private HttpGGManager() {
    }

    public static HttpGGManager getInstance() {
        return INSTANCE;
    }

    public void doHttpDeal(BaseEntity basePar) {
        // getHost2() is read on every call, so a changed host applies to the next request.
        HttpManager.deal(basePar, GlobalConstant.getHost2());
    }
}
