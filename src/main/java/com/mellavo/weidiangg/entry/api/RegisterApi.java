/*
 * Sends a registration with user name, password and code to HttpService.regist, all three read
 * from fields when getObservable runs; the reply is a BaseResultEntity.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 注册
 */
public class RegisterApi extends BaseEntity<BaseResultEntity> {

    /**
     * All three fields are plain strings with no checks here, so empty or unset values go to
     * regist unchanged.
     */
    String userName;
    public void setUserName(String userName) { this.userName = userName; }

    String pass;
    public void setPass(String pass) { this.pass = pass; }

    String code;
    public void setCode(String code) { this.code = code; }

    public RegisterApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在提交注册信息...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.regist(userName, pass, code);
    }
}
