/*
 * Read-only holder with getters only; either string stays null if the response omits it.
 */
package com.mellavo.weidiangg.entry;

/**
 * 图形验证码（weidian/findImageCaptcha）：图片地址和提交短信验证码时带上的 token。
 */
public class ImageCaptcha {

    private String imageCaptchaToken;
    private String imageCaptchaUrl;

    public String getImageCaptchaToken() {
        return imageCaptchaToken;
    }

    public String getImageCaptchaUrl() {
        return imageCaptchaUrl;
    }
}
