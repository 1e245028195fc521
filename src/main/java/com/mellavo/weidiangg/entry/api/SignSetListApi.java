/*
 * Fetches the sign-in settings as List<SignInSet>; the request takes no parameters, so there are
 * no fields or setters and getObservable simply calls HttpService.signSetList.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.SignInSet;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 获取签到设置
 */
public class SignSetListApi extends BaseEntity<List<SignInSet>> {

    public SignSetListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // Progress and cancel settings are both switched off.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.signSetList();
    }
}
