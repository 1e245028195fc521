/*
 * Builds a request that changes a user's real name and password: the four setters fill private
 * fields, the constructor sets the dialog title, and getObservable forwards the values to
 * HttpService.changeUserInfo.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 更改用户信息
 */
public class ChangeUserInfoApi extends BaseEntity<BaseResultEntity> {

    /**
     * Primitive long, so an unset user id goes out as 0 rather than null.
     */
    private long userId;

    private String sessionId;

    private String realName;

    private String pass;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public ChangeUserInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setDialogTitle("正在上传用户信息...");
    }

    /**
     * Reads the fields at call time, so all setters must run first; the order passed is userId,
     * sessionId, realName, pass.
     */
    @Override
    public Observable getObservable(HttpService service) {
        return service.changeUserInfo(userId, sessionId, realName, pass);
    }
}
