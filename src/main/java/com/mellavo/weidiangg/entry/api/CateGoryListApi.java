/*
 * Loads the top-level category list with no parameters. The progress dialog text is set in the
 * constructor.
 */
package com.mellavo.weidiangg.entry.api;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.Category;
import com.mellavo.weidiangg.http.HttpService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.List;

import rx.Observable;

/**
 * 商品大分类列表
 */
public class CateGoryListApi extends BaseEntity<List<Category>> {

    public CateGoryListApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        // ProgressSubscriber shows this message while the request runs, if the entity's
        // isShowProgress is true.
        setDialogTitle("正在加载分类...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.cateGoryList();
    }
}
