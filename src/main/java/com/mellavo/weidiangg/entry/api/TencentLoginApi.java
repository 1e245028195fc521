/*
 * Logs in through WeChat authorisation using the unionid, the nickname and the device value. It
 * delivers an entry.UserInfo, as LoginApi does.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.UserInfo;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 微信授权登录
 */
public class TencentLoginApi extends BaseEntity<UserInfo> {

    String unionid;
    public void setUnionid(String unionid) { this.unionid = unionid; }

    String nickname;
    public void setNickname(String nickname) { this.nickname = nickname; }

    /**
     * The device token, posted by tencentLogin under the field name device.
     */
    String device;
    public void setDevice(String device) { this.device = device; }

    public TencentLoginApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // This is the same dialog text as LoginApi. ProgressSubscriber shows it while the request
        // runs, if isShowProgress is true.
        setDialogTitle("正在登录...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // All three strings are read here when deal runs. Any left unset are passed as null.
        return methods.tencentLogin(unionid, nickname, device);
    }
}
