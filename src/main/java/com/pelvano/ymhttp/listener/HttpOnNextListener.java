package com.pelvano.ymhttp.listener;

/**
 * Callback of one HTTP request: onNext gets the data of a successful answer, onError any failure.
 */
public abstract class HttpOnNextListener<T> {

    public abstract void onNext(T t);

    public void onError(Throwable e) {
    }
}
