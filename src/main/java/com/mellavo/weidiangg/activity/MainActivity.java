/*
 * Hosts the four-tab main screen: a pager switched by bottom tabs, with onViewClicked keeping the
 * highlighted tab, the pager page and viewIndex in step. On start it fetches categories from the
 * server when the local Realm store is empty, then selects the recommend tab. If no cities are
 * stored, it loads them on a background thread behind a progress dialog. Two broadcast receivers
 * return to the recommend tab on "goToBuy" and "logout", and onActivityResult routes child-screen
 * results to the mine or cart fragments by request code; back must be pressed twice within two
 * seconds to exit.
 */
package com.mellavo.weidiangg.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.SectionsPagerAdapter;
import com.mellavo.weidiangg.db.CategoryDb;
import com.mellavo.weidiangg.db.CityDb;
import com.mellavo.weidiangg.entry.Category;
import com.mellavo.weidiangg.entry.api.CateGoryListApi;
import com.mellavo.weidiangg.fargment.MainCarFrag;
import com.mellavo.weidiangg.fargment.MainMineFrag;
import com.mellavo.weidiangg.fargment.MainRebateFrag;
import com.mellavo.weidiangg.fargment.MainRecommendFrag;
import com.mellavo.weidiangg.http.HttpManager;
import com.mellavo.weidiangg.utils.CityManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.views.MyViewPager;

import io.realm.Realm;

import java.util.List;

public class MainActivity extends RxAppCompatActivity {

    @Bind(R.id.container)
    MyViewPager container;
    @Bind(R.id.main_recommend)
    TextView mainRecommend;

    /**
     * Holds the highlighted tab, which must be non-null before onViewClicked runs; onCreate sets
     * it to the recommend tab first.
     */
    private View selectView;
    private CategoryDb categoryDb;
    private CityDb cityDb;
    private Realm realm;

    /**
     * Starts at 0, so the first back press is always more than two seconds later and only shows
     * the hint.
     */
    private long exitTime = 0;

    //记下当前的页面
    private int viewIndex = 0;

    private GoToBuyReceiver goToBuyReceiver;
    private LogoutReceiver logoutReceiver;

    private CityManager cityManager;
    private ProgressDialog pd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main);
        ButterKnife.bind(this);

        container.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));

        realm = Realm.getDefaultInstance();
        categoryDb = new CategoryDb(realm);
        cityDb = new CityDb(realm);
        //注册广播
        goToBuyReceiver = new GoToBuyReceiver();
        registerReceiver(goToBuyReceiver, new IntentFilter("goToBuy"));
        logoutReceiver = new LogoutReceiver();
        registerReceiver(logoutReceiver, new IntentFilter("logout"));

        selectView = mainRecommend;
        //分类
        if (categoryDb.noData()) {
            CateGoryListApi();
        } else {
            onViewClicked(selectView);
        }

        cityManager = new CityManager(MainActivity.this);
        // Cities are fetched only when the store holds none; the dialog is dismissed by the
        // callback or, if the activity is destroyed first, in onDestroy.
        if (cityDb.getAllCity().size() == 0) {
            pd = new ProgressDialog(this);
            pd.setMessage("正在加载城市信息...");
            if (!pd.isShowing()) {
                pd.show();
            }
            // getCity runs off the main thread so the download does not block the UI.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    cityManager.getCity(new CityManager.CallBack() {
                        @Override
                        public void back() {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        categoryDb = null;
        cityDb = null;
        if (realm != null) {
            realm.close();
            realm = null;
        }
        // The null checks prevent a second unregister, because the back-press exit path already
        // unregisters goToBuyReceiver and sets it to null.
        if (goToBuyReceiver != null) {
            unregisterReceiver(goToBuyReceiver);
            goToBuyReceiver = null;
        }

        if (logoutReceiver != null) {
            unregisterReceiver(logoutReceiver);
            logoutReceiver = null;
        }
    }

    /**
     * 底导点击
     */
    @OnClick({R.id.main_recommend, R.id.main_rebate, R.id.main_car, R.id.main_mine})
    public void onViewClicked(View view) {
        // Clears the old highlight before marking the new one; clicking the same tab again re-runs
        // its branch.
        selectView.setSelected(false);
        view.setSelected(true);
        selectView = view;
        switch (view.getId()) {
            case R.id.main_recommend:
                viewIndex = 0;
                // Both category tabs refresh their categories on each selection, so categories
                // saved after startup appear; the cart and mine tabs only switch pages.
                MainRecommendFrag.newInstance().updateCategory();
                container.setCurrentItem(0);
                break;
            case R.id.main_rebate:
                viewIndex = 1;
                MainRebateFrag.newInstance().updateCategory();
                container.setCurrentItem(1);
                break;
            case R.id.main_car:
                viewIndex = 2;
                container.setCurrentItem(2);
                break;
            case R.id.main_mine:
                viewIndex = 3;
                container.setCurrentItem(3);
                break;
        }
    }

    /**
     * 加载分类
     */
    private void CateGoryListApi() {
        CateGoryListApi api = new CateGoryListApi(new HttpOnNextListener<List<Category>>() {
            @Override
            public void onNext(List<Category> categories) {
                //增加全部大分类
                Category category = new Category();
                // A local "all" entry with id 0 is saved ahead of the server categories.
                category.setId(0L);
                category.setName("全部");
                categoryDb.saveCategory(category);

                for (Category i : categories) {
                    categoryDb.saveCategory(i);
                }
                // Re-selects the current tab so it shows the categories just saved.
                onViewClicked(selectView);
            }
        }, this);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 reloads the mine tab only while it is the visible page, whereas codes 105, 401
        // and 200 act whichever tab is showing; each needs result 1.
        if (requestCode == 2 && resultCode == 1) {
            if (viewIndex == 3) {
                MainMineFrag.newInstance().repeatLastCall();
            }
        } else if (requestCode == 105 && resultCode == 1) {
            MainCarFrag.newInstance().deletePro();
        } else if (requestCode == 401 && resultCode == 1) {
            MainMineFrag.newInstance().updateBalance();
        } else if (requestCode == 200 && resultCode == 1) {
            MainMineFrag.newInstance().updateUI();
        }
    }

    /**
     * 退出
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // For example, a first press at 10000 ms shows the hint and records 10000. A
                // second press at 11500 ms is 1500 ms later, not over 2000, so the process exits,
                // while a second press at 12500 would show the hint again.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    if (goToBuyReceiver != null) {
                        unregisterReceiver(goToBuyReceiver);
                        goToBuyReceiver = null;
                    }
                    System.exit(0);
                }

                // The back key-down is always consumed here; the matching key-up falls through to
                // the superclass.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    //定义内部广播处理类
    private class GoToBuyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns to the recommend tab whenever the "goToBuy" broadcast arrives.
            MainActivity.this.onViewClicked(mainRecommend);
        }
    }

    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity.this.onViewClicked(mainRecommend);
            // After logout the mine tab's UI is refreshed as well.
            MainMineFrag.newInstance().updateUI();
        }
    }
}
