/*
 * Shows the user's coupons in a paged list and opens a detail screen for a tapped coupon. onCreate
 * binds the views and builds the adapter with its load-more hook, then asks how many coupons are
 * about to expire. The first list request is sent only from that reply's handler, so the expiry
 * warning is settled before page 1 loads. The pageNo field is shared: load-more raises it before
 * each list request, and a failed load-more lowers it again. Page-view and duration statistics are
 * reported in onResume and onPause.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.CashCardAdapter;
import com.mellavo.weidiangg.entry.CashCard;
import com.mellavo.weidiangg.entry.api.CashCardListApi;
import com.mellavo.weidiangg.entry.api.DueCashCardApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpManager;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.exception.HttpTimeException;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.MyDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：优惠券列表
 * */

public class CashCardListActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.cash_card_info)
    TextView cashCardInfo;
    @Bind(R.id.cash_card_list)
    RecyclerView cashCardList;

    /**
     * Holds every loaded page; list replies append to it, and taps read the tapped coupon from it.
     */
    private CashCardAdapter adapter;
    /**
     * Page number the next list request asks for, starting at 1. Page 1 also decides the progress
     * dialog and cancel settings in CashCardListApi.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_cash_card);
        ButterKnife.bind(this);
        title.setText("优惠券");

        // Starts empty; rows appear only as list pages arrive.
        adapter = new CashCardAdapter(new ArrayList<>());
        cashCardList.setLayoutManager(new LinearLayoutManager(this));
        cashCardList.addItemDecoration(new MyDecoration(this, 0, 20, getResources().getColor(R.color.background)));
        cashCardList.setAdapter(adapter);
        cashCardList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(context, CashCardDetailsActivity.class);
                // The detail screen receives the coupon object itself under "cashCard", so the
                // item must be Serializable or this cast fails at runtime.
                intent.putExtra("cashCard",(Serializable) adapter.getItem(i));
                startActivity(intent);
            }
        });
        // Turns on the adapter's load-more support with 10 as its page size.
        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the call so the request asks for the following page; onError
                // lowers it again if that page fails.
                pageNo++;
                CashCardListApi();
            }
        });

        // Only the expiry check starts here; the list itself is loaded from its reply.
        DueCashCardApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CashCardListActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CashCardListActivity");
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    //判断是否有即将过期的优惠券
    private void DueCashCardApi() {

        DueCashCardApi api = new DueCashCardApi(new HttpOnNextListener<Integer>() {
            @Override
            public void onNext(Integer data) {
                // A count of 0 or less leaves the warning line as the layout set it; a count of 3,
                // for example, shows it with that number in the text.
                if (data > 0){
                    cashCardInfo.setVisibility(View.VISIBLE);
                    cashCardInfo.setText("您有"+data+"张卷即将过期");
                }
                // Runs whatever the count, so the first page always follows a successful expiry
                // check.
                CashCardListApi();
            }
        },this);

        api.setUserId(userId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    //优惠券列表
    private void CashCardListApi() {
        CashCardListApi api = new CashCardListApi(new HttpOnNextListener<List<CashCard>>() {
            @Override
            public void onNext(List<CashCard> cashCardList) {
                // Appends rather than replaces, so pages accumulate in the order they arrive.
                adapter.addData(cashCardList);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpTimeException){
                    HttpTimeException exception = (HttpTimeException) e;
                    // Code -1 ends load-more. Any other error steps pageNo back and ends
                    // load-more too, as redrawing the loading row would ask again at once.
                    if (exception.getCode() == HttpTimeException.NO_DATA){
                        adapter.loadComplete();
                        return;
                    }
                }
                // Only a load-more failure steps back. For example, page 3 failing sets pageNo to
                // 2, so the next load-more asks for page 3 again; a failing page 1 changes
                // nothing.
                if (pageNo > 1){
                    pageNo--;
                    adapter.loadComplete();
                }
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setPageNo(pageNo);
        // Only the first page shows a titled, cancellable progress dialog; later pages load behind
        // the list's loading row.
        api.setShowProgress(pageNo == 1);
        api.setCancel(pageNo == 1);
        api.setDialogTitle(pageNo == 1 ? "正在加载优惠券列表..." : "");
        // Sends 0 as the isUsed value of the request.
        api.setIsUsed(0);
        // The list goes through HttpGGManager, while the expiry check goes through HttpManager.
        HttpGGManager.getInstance().doHttpDeal(api);
    }
}
