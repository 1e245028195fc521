package com.mellavo.weidiangg.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.mellavo.weidiangg.activity.LoginActivity;
import com.mellavo.weidiangg.entry.BaseEntity;
import com.pelvano.ymhttp.exception.HttpTimeException;
import com.pelvano.ymhttp.utils.SCToastUtil;

import rx.Subscriber;

/**
 * Receives one request's result: shows the entity's progress dialog while it runs (cancelling it
 * drops the request), hands the data to the listener, and toasts and reports any error. When the server asks for a login, LoginActivity is started for
 * request 2 on the request's activity, whose onActivityResult replays the call; while that login screen is open, further answers
 * on the same activity start no other.
 */
public class ProgressSubscriber<T> extends Subscriber<T> {

    /** The activity a login screen was started for, until LoginActivity finishes. */
    public static Activity loginFor;

    private BaseEntity entity;
    private ProgressDialog pd;

    public ProgressSubscriber(BaseEntity entity) {
        this.entity = entity;
    }

    @Override
    public void onStart() {
        if (entity.isShowProgress()) {
            pd = new ProgressDialog(entity.getRxAppCompatActivity());
            pd.setMessage(entity.getDialogTitle());
            pd.setCancelable(entity.isCancel());
            pd.setCanceledOnTouchOutside(false);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    unsubscribe();
                }
            });
            pd.show();
        }
    }

    private void dismiss() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        SCToastUtil.showToast(entity.getRxAppCompatActivity(), e.getMessage());
        entity.getListener().onError(e);
        if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NOT_LOGIN) {
            Activity activity = entity.getRxAppCompatActivity();
            if (activity == loginFor) {
                return;
            }
            loginFor = activity;
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 2);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(T t) {
        entity.getListener().onNext(t);
    }
}
