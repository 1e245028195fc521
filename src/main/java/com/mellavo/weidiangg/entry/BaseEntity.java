package com.mellavo.weidiangg.entry;

import com.mellavo.weidiangg.http.HttpService;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * Base of every entry/api request: the call it makes on HttpService, who gets the data, the
 * activity it is bound to, and its progress dialog (shown and cancellable unless turned off).
 */
public abstract class BaseEntity<T> {

    private HttpOnNextListener listener;
    private RxAppCompatActivity rxAppCompatActivity;

    private boolean showProgress = true;
    private boolean cancel = true;
    private String dialogTitle = "正在加载...";

    public BaseEntity(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        this.listener = listener;
        this.rxAppCompatActivity = rxAppCompatActivity;
    }

    /**
     * The request, built from this entity's fields on the given service.
     */
    public abstract Observable getObservable(HttpService methods);

    public HttpOnNextListener getListener() {
        return listener;
    }

    public RxAppCompatActivity getRxAppCompatActivity() {
        return rxAppCompatActivity;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }
}
