/*
 * Shows the user's wallet balance and a paged list of transaction records. onCreate opens a Realm
 * and reads the cached UserInfo. If the user is cached, the balance is shown and page 1 of records
 * is requested. Otherwise GetUserApi fetches the user, caches it and shows the balance, then
 * requests the records. callType records which request ran last so onActivityResult can repeat it.
 * Returning from recharge clears the list, reloads from page 1 and passes result 1 to this
 * screen's caller.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.PurseRecordAdapter;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.entry.PurseRecord;
import com.mellavo.weidiangg.entry.UserInfo;
import com.mellavo.weidiangg.entry.api.GetUserApi;
import com.mellavo.weidiangg.entry.api.UserMoneyListApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.exception.HttpTimeException;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.MyDecoration;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */

public class MyPurseActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.my_purse)
    TextView myPurse;
    @Bind(R.id.no_data)
    TextView noData;
    @Bind(R.id.purse_list)
    RecyclerView purseList;
    @Bind(R.id.history_date)
    TextView date;
    @Bind(R.id.history_money)
    TextView money;
    @Bind(R.id.history_type)
    TextView type;
    @Bind(R.id.history_state)
    TextView state;

    private PurseRecordAdapter adapter;
    private Realm realm;
    private UserDb userDb;
    private UserInfo userInfo;

    /**
     * The 1-based page of the last record request, raised before each load-more.
     */
    private int pageNo = 1;
    /**
     * 0 before any request, 1 after GetUserApi starts and 2 after UserMoneyListApi starts. Only
     * onActivityResult reads it, to choose which call to repeat.
     */
    private int callType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_purse);
        ButterKnife.bind(this);
        title.setText("我的钱包");

        realm = Realm.getDefaultInstance();
        userDb = new UserDb(realm);

        adapter = new PurseRecordAdapter(new ArrayList<PurseRecord>());
        purseList.setLayoutManager(new LinearLayoutManager(this));
        purseList.addItemDecoration(new MyDecoration(this,
                0, 2, getResources().getColor(R.color.black_e8)));
        // Pages are treated as 10 rows. When the list end is reached, pageNo goes up and the next
        // page is fetched.
        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                UserMoneyListApi();
            }
        });
        purseList.setAdapter(adapter);

        // Each of the four header cells is given a quarter of W as its width, so the columns share
        // the row evenly.
        date.setLayoutParams(new LinearLayout.LayoutParams(W / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        money.setLayoutParams(new LinearLayout.LayoutParams(W / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        type.setLayoutParams(new LinearLayout.LayoutParams(W / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        state.setLayoutParams(new LinearLayout.LayoutParams(W / 4, LinearLayout.LayoutParams.WRAP_CONTENT));

        userInfo = userDb.getUserInfo(userId);
        if (userInfo == null) {
            GetUserApi();
        } else {
            // The balance is shown with two decimals; for example, 12.5 becomes "12.50".
            myPurse.setText(String.format("%.2f", userInfo.getMoney()));
            UserMoneyListApi();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyPurseActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyPurseActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userDb = null;
        // Closing here balances the getDefaultInstance call in onCreate, and the null marks the
        // Realm as closed.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    private void GetUserApi() {
        callType = 1;
        GetUserApi api = new GetUserApi(new HttpOnNextListener<UserInfo>() {
            @Override
            public void onNext(UserInfo result) {
                // The fetched user is cached and its balance shown, and only then is the record
                // list loaded. Records therefore follow the user fetch in this path.
                userDb.saveUserInfo(result);
                myPurse.setText(String.format("%.2f", result.getMoney()));
                UserMoneyListApi();
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    private void UserMoneyListApi() {
        callType = 2;
        // onNext appends each page. An HttpTimeException with code NO_DATA ends load-more, and on
        // page 1 it replaces the list with the no-data text. Other errors leave the list as it is.
        UserMoneyListApi api = new UserMoneyListApi(new HttpOnNextListener<List<PurseRecord>>() {
            @Override
            public void onNext(List<PurseRecord> result) {
                adapter.addData(result);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                    adapter.loadComplete();
                    if (pageNo == 1) {
                        noData.setVisibility(View.VISIBLE);
                        purseList.setVisibility(View.GONE);
                    }
                }
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setPageNo(pageNo);
        // Only the first page shows a progress dialog, which the user can cancel; later pages load
        // without one.
        api.setShowProgress(pageNo == 1);
        api.setCancel(pageNo == 1);
        api.setDialogTitle(pageNo == 1 ? "正在加载交易记录列表..." : "");
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    @OnClick({R.id.back, R.id.withdrawals, R.id.recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Request code 100 is matched in onActivityResult to refresh the records after
            // recharging.
            case R.id.recharge://充值
                Intent intent = new Intent(this, RechargeActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 repeats whichever call callType says ran last, and result 10 closes this
        // screen.
        if (requestCode == 2 && resultCode == 1) {
            switch (callType) {
                case 1:
                    GetUserApi();
                    break;
                case 2:
                    UserMoneyListApi();
                    break;
            }
        } else if (requestCode == 2 && resultCode == 10) {
            finish();
        } else if (requestCode == 100 && resultCode == 1) {
            // Clearing the data and resetting pageNo to 1 before reopening load-more makes the
            // reload start fresh instead of appending to the old records. setResult(1) passes
            // result code 1 to whatever started this screen.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            pageNo = 1;
            adapter.openLoadMore(10);
            UserMoneyListApi();
            setResult(1);
        }
    }
}
