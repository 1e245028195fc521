/*
 * Builds a request that sends a password recovery code: the account name plus the image captcha
 * token and code are stored by setters and passed by getObservable to HttpService.getBackCode.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

public class GetBackCodeApi extends BaseEntity<BaseResultEntity> {

    String name;
    /**
     * The argument order in getObservable is name, token, code, matching the declaration order
     * here.
     */
    String imageCaptchaToken;
    String imageCaptchaCode;

    public void setName(String name) {
        this.name = name;
    }

    public void setImageCaptchaToken(String imageCaptchaToken) {
        this.imageCaptchaToken = imageCaptchaToken;
    }

    public void setImageCaptchaCode(String imageCaptchaCode) {
        this.imageCaptchaCode = imageCaptchaCode;
    }

    public GetBackCodeApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setDialogTitle("正在发送登录密码短信...");
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getBackCode(name, imageCaptchaToken, imageCaptchaCode);
    }
}
