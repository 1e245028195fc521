/*
 * Builds a request that sends a registration verification code: the user name and the image
 * captcha token and code are stored by setters, and getObservable passes them to
 * HttpService.getRegCaptcha.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取注册验证码
 */
public class GetRegCaptchaApi extends BaseEntity<BaseResultEntity> {

    String imageCaptchaToken;
    String imageCaptchaCode;
    String userName;

    public void setImageCaptchaToken(String imageCaptchaToken) {
        this.imageCaptchaToken = imageCaptchaToken;
    }

    public void setImageCaptchaCode(String imageCaptchaCode) {
        this.imageCaptchaCode = imageCaptchaCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public GetRegCaptchaApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setDialogTitle("正在发送注册验证码短信...");
    }

    @Override
    public Observable getObservable(HttpService service) {
        // The user name goes first even though it is declared last; the call takes name, token,
        // code, the same order GetBackCodeApi uses.
        return service.getRegCaptcha(userName, imageCaptchaToken, imageCaptchaCode);
    }
}
