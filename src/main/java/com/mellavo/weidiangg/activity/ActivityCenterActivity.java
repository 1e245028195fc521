/*
 * Runs the activity center screen: a seven-day sign-in streak strip, the user's points, and a
 * two-column grid of four activity entries. onCreate opens Realm, loads the cached user and
 * requests the sign-in rules. Only when those rules arrive does updateUI fill the day arrays, size
 * the images and build the grid, and then it requests the last sign-in and, when no user is
 * cached, the user info. A successful sign-in refreshes both. callType records the last user
 * request so onActivityResult can repeat it when request code 2 returns result 1, and Realm is
 * closed in onDestroy.
 */
package com.mellavo.weidiangg.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.ActivityAdapter;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.entry.Activity;
import com.mellavo.weidiangg.entry.SignIn;
import com.mellavo.weidiangg.entry.SignInSet;
import com.mellavo.weidiangg.entry.UserInfo;
import com.mellavo.weidiangg.entry.api.GetLastSignApi;
import com.mellavo.weidiangg.entry.api.GetUserApi;
import com.mellavo.weidiangg.entry.api.SignSetListApi;
import com.mellavo.weidiangg.entry.api.UserSignApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpManager;
import com.mellavo.weidiangg.utils.ActivityShare;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.DateUtil;
import com.pelvano.ymhttp.utils.GridSpacingItemDecoration;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.utils.XPermissionUtils;
import com.pelvano.ymhttp.views.MyGridView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class ActivityCenterActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.today_test)
    TextView todayTest;
    @Bind(R.id.today_integral)
    TextView todayIntegral;
    @Bind(R.id.my_integral)
    TextView myIntegral;
    @Bind(R.id.tomorrow_integral)
    TextView tomorrowIntegral;
    @Bind(R.id.day_1_relative)
    RelativeLayout day1Relative;
    @Bind(R.id.day_1)
    ImageView day1;
    @Bind(R.id.text_1)
    TextView text1;
    @Bind(R.id.day_2_relative)
    RelativeLayout day2Relative;
    @Bind(R.id.day_2)
    ImageView day2;
    @Bind(R.id.text_2)
    TextView text2;
    @Bind(R.id.day_3_relative)
    RelativeLayout day3Relative;
    @Bind(R.id.day_3)
    ImageView day3;
    @Bind(R.id.text_3)
    TextView text3;
    @Bind(R.id.day_4_relative)
    RelativeLayout day4Relative;
    @Bind(R.id.day_4)
    ImageView day4;
    @Bind(R.id.text_4)
    TextView text4;
    @Bind(R.id.day_5_relative)
    RelativeLayout day5Relative;
    @Bind(R.id.day_5)
    ImageView day5;
    @Bind(R.id.text_5)
    TextView text5;
    @Bind(R.id.day_6_relative)
    RelativeLayout day6Relative;
    @Bind(R.id.day_6)
    ImageView day6;
    @Bind(R.id.text_6)
    TextView text6;
    @Bind(R.id.day_7_relative)
    RelativeLayout day7Relative;
    @Bind(R.id.day_7)
    ImageView day7;
    @Bind(R.id.text_7)
    TextView text7;
    @Bind(R.id.activity_list)
    RecyclerView activityList;
    @Bind(R.id.exchanger_grid)
    MyGridView exchangerGrid;
    /**
     * Holds the server's sign-in rules and is replaced wholesale by the rules response. Entries
     * are read by streak index, so there must be an entry for every index from 0 to 6 that can
     * occur.
     */
    private List<SignInSet> signInSets = new ArrayList<>();

    /**
     * GetLastSignApi, UserSignApi and GetUserApi each set this value before they send.
     * SignSetListApi never sets it, and onActivityResult has no branch for 0.
     */
    private int callType = 0;   //0 SignSetListApi(签到设置规则)，1 GetlastSign，2 上次请求的为用户签到，3 GetUserApi(获取用户信息接口)

    /**
     * The day arrays stay empty until updateUI fills them, and index i holds day i+1.
     * GetLastSignApi's callback reads them, so it must run only after updateUI.
     */
    private ImageView[] dayImage = new ImageView[7];
    private TextView[] dayText = new TextView[7];
    private RelativeLayout[] dayRelative = new RelativeLayout[7];
    /**
     * Days already signed in the current seven-day cycle, from 0 to 6. It doubles as the index of
     * the next reward in signInSets.
     */
    private int signInDay = 0;
    private ActivityAdapter activityAdapter;
    private List<Activity> activities = new ArrayList<>();

    private ActivityShare activityShare;

    /**
     * The Realm instance is opened in onCreate and closed in onDestroy, and userDb reads and
     * writes through it.
     */
    private Realm realm;
    private UserDb userDb;
    private UserInfo userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_center);
        ButterKnife.bind(this);
        title.setText("活动中心");

        realm = Realm.getDefaultInstance();
        userDb = new UserDb(realm);
        // userInfo may be null when nothing is cached, and in that case updateUI fetches it from
        // the server.
        userInfo = userDb.getUserInfo(userId);

        activityShare = new ActivityShare(this);
        // Every later request chains off this one. updateUI runs inside its callback, so
        // signInSets is already filled before GetLastSignApi indexes it.
        SignSetListApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ActivityCenterActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ActivityCenterActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only realm holds a resource here, so it is closed once and then nulled. userDb is simply
        // dropped.
        if (userDb != null)
            userDb = null;
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    private void GetUserApi() {
        // callType is set before dispatch so that a retry from onActivityResult knows to re-run
        // the user request.
        callType = 3;
        GetUserApi api = new GetUserApi(new HttpOnNextListener<UserInfo>() {
            @Override
            public void onNext(UserInfo o) {
                userInfo = o;
                // Saving the user to Realm lets the next onCreate find it in the cache and skip
                // this request.
                userDb.saveUserInfo(userInfo);
                // The empty-string concatenation passes a String; setText with a bare int would be
                // read as a string resource id instead.
                myIntegral.setText(userInfo.getIntegral() + "");
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    private void updateUI() {
        // Copying the bound fields into the arrays lets the sign-in callback address day slots by
        // index.
        dayImage[0] = day1;
        dayImage[1] = day2;
        dayImage[2] = day3;
        dayImage[3] = day4;
        dayImage[4] = day5;
        dayImage[5] = day6;
        dayImage[6] = day7;

        dayText[0] = text1;
        dayText[1] = text2;
        dayText[2] = text3;
        dayText[3] = text4;
        dayText[4] = text5;
        dayText[5] = text6;
        dayText[6] = text7;

        dayRelative[0] = day1Relative;
        dayRelative[1] = day2Relative;
        dayRelative[2] = day3Relative;
        dayRelative[3] = day4Relative;
        dayRelative[4] = day5Relative;
        dayRelative[5] = day6Relative;
        dayRelative[6] = day7Relative;

        // Each logo drawable id also serves as the key that the click switch below uses to pick an
        // action.
        activities.add(new Activity(R.drawable.waggle_cash_ico, "欢乐摇现金", "摇一摇现金进口袋"));
        activities.add(new Activity(R.drawable.red_cash_ico, "抢红包", "100%送优惠券"));
        activities.add(new Activity(R.drawable.share_pyq_ico, "分享到朋友圈", ""));
        activities.add(new Activity(R.drawable.share_qqz_ico, "分享到QQ空间", ""));

        ViewGroup.LayoutParams para;
        // One params object, taken from the first image, is sized to 68/1080 of W, then applied to
        // all seven images. For W=1080 that gives 68 px, and for W=720 it gives 45.33, truncated
        // to 45.
        para = dayImage[0].getLayoutParams();
        para.height = (int) (W * 68.0F / 1080.0F);
        para.width = (int) (W * 68.0F / 1080.0F);
        for (int i = 0; i < 7; i++) {
            dayImage[i].setLayoutParams(para);
        }

        activityAdapter = new ActivityAdapter(new ArrayList<Activity>());
        activityList.setLayoutManager(new GridLayoutManager(this, 2));
        // The grid has 2 columns with a spacing of 4, and the false flag leaves out spacing on the
        // outer edges.
        activityList.addItemDecoration(new GridSpacingItemDecoration(2, 4, false));
        activityList.setAdapter(activityAdapter);
        activityAdapter.setNewData(activities);

        activityList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Activity item = activityAdapter.getItem(i);
                // The logo drawable decides the action, so an item whose logo matches none of
                // these cases does nothing when tapped.
                switch (item.getLogo()) {
                    case R.drawable.waggle_cash_ico:
                        startActivity(new Intent(ActivityCenterActivity.this, WaggleCashActivity.class));
                        break;
                    case R.drawable.red_cash_ico:
                        startActivity(new Intent(ActivityCenterActivity.this, RedCashActivity.class));
                        break;
                    case R.drawable.share_pyq_ico:
                        activityShare.shareToWx(new UMImage(ActivityCenterActivity.this, R.mipmap.ic_launcher),
                                "9个小伙伴，8个在签到，积分每天翻倍，手机话费从此有着落了，还差一个你，快来吧？",
                                "9个小伙伴，8个在签到，积分每天翻倍，手机话费从此有着落了，还差一个你，快来吧？",
                                "http://app.shop.example");
                        break;
                    case R.drawable.share_qqz_ico:
                        // Sharing to QQ first asks for storage permission, and the share itself
                        // runs only in the grant callback.
                        gotoAlbumActivity();
                        break;
                }
            }
        });

        // This call comes after the arrays are filled because its callback indexes dayRelative,
        // dayImage and dayText.
        GetLastSignApi();

        // A cached user is shown directly; otherwise the points label stays unset until GetUserApi
        // answers.
        if (userInfo == null) {
            GetUserApi();
        } else {
            myIntegral.setText(userInfo.getIntegral() + "");
        }

    }

    @OnClick({R.id.sign_in_relative, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sign_in_relative:
                UserSignApi();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void gotoAlbumActivity() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // The permission request uses code 2, and the result comes back through
        // onRequestPermissionsResult.
        XPermissionUtils.requestPermissions(ActivityCenterActivity.this, 2,
                perms, new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        activityShare.shareToQQ(new UMImage(ActivityCenterActivity.this, R.mipmap.ic_launcher),
                                "微店购物",
                                "9个小伙伴，8个在签到，积分每天翻倍，手机话费从此有着落了，还差一个你，快来吧？",
                                "http://app.shop.example");
                    }

                    @Override
                    public void onPermissionDenied() {
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result is what lets XPermissionUtils call the grant or deny listener.
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 签到设置活动接口，用于初始话 表格
     */
    private void SignSetListApi() {
        SignSetListApi api = new SignSetListApi(new HttpOnNextListener<List<SignInSet>>() {
            @Override
            public void onNext(List<SignInSet> o) {
                signInSets = o;
                updateUI();
            }
        }, this);

        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 查询用户上次签到
     */
    private void GetLastSignApi() {
        callType = 1;
        GetLastSignApi api = new GetLastSignApi(new HttpOnNextListener<SignIn>() {
            @Override
            public void onNext(SignIn o) {
                // day is the day count between today and the last sign-in date, and a value below
                // 2 means the user signed today or yesterday, so the streak continues. The % 7
                // wraps longer streaks into the cycle: 9 days gives 2.
                int day = DateUtil.getDayCount(DateUtil.toDay(), o.getCreateDate());
                if (day < 2) {
                    signInDay = o.getDays() % 7;
                } else {
                    signInDay = 0;    // 已经有一天以上没签到
                }

                tomorrowIntegral.setBackgroundResource((signInDay == 0 ? R.drawable.tomorrow_left_bg : R.drawable.tomorrow_bg));
                if (signInDay == 0) {
                    setLayoutX(tomorrowIntegral, (int) (W * 20.0F / 1080.0F));  // 靠最左边
                } else {
                    // The bubble's left margin is the slot's x minus 62/1080 of W. With W=1080 and
                    // slot x=300 that gives 238.
                    setLayoutX(tomorrowIntegral, (int) (dayRelative[signInDay].getX() - W * 62.0F / 1080.0F));
                }

                // The first signInDay slots are marked as signed. With signInDay 3, slots 0 to 2
                // turn pressed and black.
                for (int i = 0; i < signInDay; i++) {
                    dayImage[i].setBackgroundResource(R.drawable.sign_in_pressed);
                    dayText[i].setTextColor(getResources().getColor(R.color.black));
                }
                // day == 0 means the user already signed today, so the reward shown is the one for
                // tomorrow.
                todayTest.setText((day == 0 ? "明日签到可领" : "今日签到可领"));
                // The reward shown is the entry at signInDay, the next day to sign. With signInDay
                // 2, that is the third entry, shown as "连续签到3天".
                todayIntegral.setText(signInSets.get(signInDay).getPoint() + "");
                tomorrowIntegral.setText("连续签到" + (signInDay + 1) + "天\n可领取" + signInSets.get(signInDay).getPoint() + "积分");
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    /**
     * 签到
     */
    private void UserSignApi() {
        callType = 2;
        UserSignApi api = new UserSignApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // After a sign-in, both the streak and the points are refreshed. Both requests set
                // callType, and GetUserApi runs last, so callType ends at 3.
                SCToastUtil.showToast(context, "签到成功");
                GetLastSignApi();
                GetUserApi();
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 设置控件X坐标
     */
    public void setLayoutX(View view, int x) {
        // The new params copy the view's current size and set only a left margin, with the other
        // margins at 0. They are wrapped as LinearLayout params, so the view must sit in a
        // LinearLayout.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        margin.setMargins(x, 0, 0, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with result 1 repeats the last request according to callType. Case 3
        // re-runs both refreshes, matching what a sign-in triggers.
        if (requestCode == 2 && resultCode == 1) {
            // repeat the request that was pending
            switch (callType) {
                case 1:
                    GetLastSignApi();
                    break;
                case 2:
                    UserSignApi();
                    break;
                case 3:
                    GetLastSignApi();
                    GetUserApi();
                    break;
            }
        } else if (requestCode == 2 && resultCode == 10) {
            finish();
        } else {
            // Any other result goes to UMShareAPI so that share flows started by activityShare can
            // finish.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}
