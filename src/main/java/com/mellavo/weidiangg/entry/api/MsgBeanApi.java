/*
 * Pages through the system message list as List<MsgBean>: userId, sessionId and pageNo are set
 * first, then getObservable passes them to HttpService.getSysmsgList, which takes no page size.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.MsgBean;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 获取系统消息列表的api
 */
public class MsgBeanApi extends BaseEntity<List<MsgBean>> {

    private long userId;
    public void setUserId(long userId) {
        this.userId = userId;
    }

    private String sessionId;
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Starts at 0 when never set; each new page needs another setPageNo before getObservable,
     * which reads the value at call time.
     */
    private int pageNo;
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public MsgBeanApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getSysmsgList(userId, sessionId, pageNo);
    }
}
