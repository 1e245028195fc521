/*
 * Describes one avatar-upload request. The caller fills userId, sessionId and image through the
 * setters, and getObservable later passes them to HttpService.updateUserImage, with the reply
 * typed as BaseResultEntity.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 上传头像
 */

public class UpdateUserImageApi extends BaseEntity<BaseResultEntity>{
    Long userId;
    String sessionId;
    String image;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Passes the listener and activity to the base class, then sets the dialog title to "Uploading
     * avatar...".
     */
    public UpdateUserImageApi(HttpOnNextListener onNext, RxAppCompatActivity appCompatActivity){
        super(onNext, appCompatActivity);
        this.setDialogTitle("正在上传头像...");
    }

    /**
     * Reads the fields at call time, so the setters must run first. An unset userId or image is
     * passed as null.
     */
    @Override
    public Observable getObservable(HttpService methods) {
        return methods.updateUserImage(userId,sessionId,image);
    }
}
