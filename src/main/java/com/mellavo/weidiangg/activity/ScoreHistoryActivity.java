/*
 * Shows the point total of the user identified by userId and a paged list of point history
 * entries. onCreate sizes the header columns, reads the stored user through a Realm instance to
 * get the total, sets up the list adapter with load-more and requests page 1. Each later page is
 * requested when the adapter asks for more. Results are appended, and a short page marks loading
 * as complete. The Realm opened in onCreate is closed in onDestroy.
 */
package com.mellavo.weidiangg.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.ScoreHistoryAdapter;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.entry.ScoreHistory;
import com.mellavo.weidiangg.entry.UserInfo;
import com.mellavo.weidiangg.entry.api.UserPointListApi;
import com.mellavo.weidiangg.http.HttpManager;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.MyDecoration;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class ScoreHistoryActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.total_score)
    TextView totalScore;
    @Bind(R.id.tv1)
    LinearLayout tv1;
    @Bind(R.id.tv2)
    LinearLayout tv2;
    @Bind(R.id.tv3)
    LinearLayout tv3;
    @Bind(R.id.tv4)
    LinearLayout tv4;
    @Bind(R.id.tv5)
    LinearLayout tv5;
    @Bind(R.id.score_history_list)
    RecyclerView scoreHistoryList;

    private Realm realm;
    private UserDb userDb;
    private UserInfo userInfo;

    private ScoreHistoryAdapter adapter;

    /**
     * Page to request next. It starts at 1, is increased before each load-more request and is
     * never reset.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_score);
        ButterKnife.bind(this);

        title.setText("积分记录");
        // Three header columns take a third of W each, and two 1-pixel dividers are taken out of
        // the second and third columns. For W = 1080 the widths are 360, 1, 359, 1 and 359,
        // summing to 1080. Each one is H / 12 high.
        tv1.setLayoutParams(new LinearLayout.LayoutParams(W / 3, H / 12));
        tv2.setLayoutParams(new LinearLayout.LayoutParams(1, H / 12));
        tv3.setLayoutParams(new LinearLayout.LayoutParams(W / 3 - 1, H / 12));
        tv4.setLayoutParams(new LinearLayout.LayoutParams(1, H / 12));
        tv5.setLayoutParams(new LinearLayout.LayoutParams(W / 3 - 1, H / 12));

        realm = Realm.getDefaultInstance();
        userDb = new UserDb(realm);
        userInfo = userDb.getUserInfo(userId);

        // 列表数据加载
        adapter = new ScoreHistoryAdapter(new ArrayList<ScoreHistory>());
        scoreHistoryList.setLayoutManager(new LinearLayoutManager(this));
        scoreHistoryList.addItemDecoration(new MyDecoration(this, 0, 1,
                getResources().getColor(R.color.black_f2e)));
        scoreHistoryList.setAdapter(adapter);
        // 10 matches the page size tested in onNext, where fewer than 10 items ends loading.
        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                UserPointListApi();

            }
        });

        // The total comes from the locally stored userInfo, not from the list requested below.
        totalScore.setText(String.valueOf(userInfo.getIntegral()));


        UserPointListApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ScoreHistoryActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ScoreHistoryActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        userDb = null;
        // A Realm instance must be closed by the code that opened it. The null check and reset
        // keep a second close from happening.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 积分记录列表
     */
    private void UserPointListApi() {
        UserPointListApi userPointListApi = new UserPointListApi(
                new HttpOnNextListener<List<ScoreHistory>>() {
                    @Override
                    public void onNext(List<ScoreHistory> scoreHistories) {
                        // A page with fewer than 10 entries is taken as the last one; for example,
                        // 7 items marks loading complete. Those items are still appended.
                        if (scoreHistories.size() < 10) {
                            adapter.loadComplete();
                        }

                        adapter.addData(scoreHistories);
                    }
                }, ScoreHistoryActivity.this);

        userPointListApi.setUserId(userId);
        userPointListApi.setSessionId(sessionId);
        userPointListApi.setPageNo(pageNo);
        // Only page 1 gets the progress dialog, its title and the cancel flag; later pages load
        // without them.
        userPointListApi.setShowProgress(pageNo == 1);
        userPointListApi.setCancel(pageNo == 1);
        userPointListApi.setDialogTitle(pageNo == 1 ? "正在加载积分记录列表..." : "");

        HttpManager.getInstance().doHttpDeal(userPointListApi);
    }
}
