package com.mellavo.weidiangg.http;

import com.mellavo.weidiangg.config.GlobalConstant;
import com.mellavo.weidiangg.entry.BaseEntity;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs entry/api requests against the main server (GlobalConstant.getHost()).
 */
public class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void doHttpDeal(BaseEntity basePar) {
        deal(basePar, GlobalConstant.getHost());
    }

    /**
     * Builds the service on baseUrl (read now, so a changed setting applies to the next request)
     * and runs the entity's call: network on io, result on the main thread, ended when the
     * activity is destroyed.
     */
    @SuppressWarnings("unchecked")
    static void deal(BaseEntity basePar, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
        HttpService service = retrofit.create(HttpService.class);

        Observable observable = basePar.getObservable(service)
                .compose(basePar.getRxAppCompatActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc());
        observable.subscribe(new ProgressSubscriber(basePar));
    }
}
