/*
 * Unwraps an RxJava server reply: any code other than 1 is thrown as HttpTimeException carrying
 * the code and message, otherwise the data is returned.
 */
package com.mellavo.weidiangg.http;

import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.exception.HttpTimeException;

import rx.functions.Func1;

public class HttpResultFunc<T> implements Func1<BaseResultEntity<T>, T>{

    @Override
    public T call(BaseResultEntity<T> httpResult) {
        if(httpResult.getCode() != 1){
            throw new HttpTimeException(httpResult.getCode(), httpResult.getMsg());
        }
        return httpResult.getData();
    }
}
