/*
 * Builds a request for an image captcha with no parameters; getObservable just calls
 * HttpService.findImageCaptcha and the result is typed as ImageCaptcha.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.ImageCaptcha;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取图形验证码
 */
public class FindImageCaptchaApi extends BaseEntity<ImageCaptcha> {

    public FindImageCaptchaApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // Only the dialog title is customised; progress and cancel settings are left as the base
        // class has them.
        setDialogTitle("正在加载图片验证码...");
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.findImageCaptcha();
    }
}
