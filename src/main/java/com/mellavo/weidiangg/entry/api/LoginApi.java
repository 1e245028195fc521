/*
 * Logs in with an account name and password. The result is an entry.UserInfo, which is a different
 * class from model.UserInfo.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.UserInfo;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 账号密码登录
 */
public class LoginApi extends BaseEntity<UserInfo> {

    String name;
    public void setName(String name) { this.name = name; }

    String pass;
    public void setPass(String pass) { this.pass = pass; }

    public LoginApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // This is the message of the progress dialog that ProgressSubscriber.onStart builds.
        setDialogTitle("正在登录...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // name and pass are read here, inside doHttpDeal, so both must be set before that call.
        return methods.login(name, pass);
    }
}
