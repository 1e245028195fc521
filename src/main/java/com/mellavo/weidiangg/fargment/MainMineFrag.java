/*
 * Shows the signed-in user's profile page, with avatar, name, balance, points, favourite counts
 * and pending-order badges, and sends taps to the related screens. onCreateView inflates and binds
 * the layout once and opens a Realm with three local stores. onResume calls updateUI, which reads
 * the user record and, when one exists, starts a chain of two network requests: order counts
 * first, then the cash-card count. callType records the last step taken, or a login redirect, so
 * that repeatLastCall can redo it. Most taps first pass through checkLogin, which opens the login
 * screen when no user is loaded.
 */
package com.mellavo.weidiangg.fargment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.ActivityCenterActivity;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.CashCardListActivity;
import com.mellavo.weidiangg.activity.CollectProActivity;
import com.mellavo.weidiangg.activity.CollectShopActivity;
import com.mellavo.weidiangg.activity.LoginActivity;
import com.mellavo.weidiangg.activity.MyMessageActivity;
import com.mellavo.weidiangg.activity.MyPurseActivity;
import com.mellavo.weidiangg.activity.OrderListActivity;
import com.mellavo.weidiangg.activity.ScoreHistoryActivity;
import com.mellavo.weidiangg.activity.UserSettingActivity;
import com.mellavo.weidiangg.activity.WebActivity;
import com.mellavo.weidiangg.db.CollectGoodsDb;
import com.mellavo.weidiangg.db.CollectShopDb;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.entry.OrderCount;
import com.mellavo.weidiangg.entry.UserInfo;
import com.mellavo.weidiangg.entry.api.DueCashCardApi;
import com.mellavo.weidiangg.entry.api.OrderCountApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.GlideCircleTransform;

import io.realm.Realm;

public class MainMineFrag extends Fragment {

    /**
     * Shared instance handed out by newInstance; every call after the first returns this same
     * object.
     */
    private static MainMineFrag fragment = null;

    public static MainMineFrag newInstance() {
        if (fragment == null) {
            fragment = new MainMineFrag();
        }
        return fragment;
    }

    /**
     * Host activity, cast once in onCreate. It is the Context for intents, Glide loads and the
     * HTTP API listeners, and it receives the startActivityForResult calls.
     */
    private RxAppCompatActivity activity;

    private View rootView;

    /**
     * Realm opened in onCreateView and closed in onDestroy. The db helpers below wrap it and are
     * set to null before it closes.
     */
    private Realm realm;
    private CollectGoodsDb collectGoodsDb;
    private CollectShopDb collectShopDb;
    /**
     * Static, so it is shared by every instance and cleared by onDestroy.
     */
    private static UserDb userDb;
    /**
     * User record loaded by updateUI or updateBalance. Null means no one is signed in, and
     * checkLogin tests for exactly that.
     */
    private UserInfo userInfo;

    @Bind(R.id.message_white)
    TextView messageWhite;
    @Bind(R.id.user_logo_bg)
    ImageView userLogoBg;
    @Bind(R.id.user_logo)
    ImageView userLogo;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.collect_product_count)
    TextView collectProductCount;
    @Bind(R.id.collect_shop_count)
    TextView collectShopCount;
    @Bind(R.id.user_price)
    TextView userPrice;
    @Bind(R.id.pay_count)
    TextView payCount;
    @Bind(R.id.send_count)
    TextView sendCount;
    @Bind(R.id.receive_count)
    TextView receiveCount;
    @Bind(R.id.cash_count)
    TextView cashCount;
    @Bind(R.id.integral_count)
    TextView integralCount;
    /**
     * Which step last ran, so repeatLastCall can repeat it: 0 none, 1 login screen opened, 2
     * order-count request, 3 cash-card request.
     */
    private int callType = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an RxAppCompatActivity, or this cast throws ClassCastException.
        activity = (RxAppCompatActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept across view re-creations, so inflation, binding, the database
        // handles and the avatar sizing all run only once until onDestroy.
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.frag_main_mine, container, false);
            // Binding has to follow inflation, because the sizing below and updateUI read the
            // bound fields.
            ButterKnife.bind(this, rootView);

            // getDefaultInstance opens a Realm for the calling thread. It is closed once, in
            // onDestroy.
            realm = Realm.getDefaultInstance();
            collectGoodsDb = new CollectGoodsDb(realm);
            collectShopDb = new CollectShopDb(realm);
            userDb = new UserDb(realm);


            ViewGroup.LayoutParams paraULB = userLogoBg.getLayoutParams();
            // Sizes scale BaseActivity.W against a 1080 reference. With W = 720, the ring is
            // 720*150/1080 = 100 px and the avatar is 720*136/1080 = 90 px, which leaves a 5 px
            // border on each side.
            paraULB.height = (int) (BaseActivity.W * 150.0f / 1080.0f);
            paraULB.width = (int) (BaseActivity.W * 150.0f / 1080.0f);
            userLogoBg.setLayoutParams(paraULB);

            ViewGroup.LayoutParams paraUL = userLogo.getLayoutParams();
            paraUL.height = (int) (BaseActivity.W * 136.0f / 1080.0f);
            paraUL.width = (int) (BaseActivity.W * 136.0f / 1080.0f);
            userLogo.setLayoutParams(paraUL);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause; the page name must match in both
        // calls.
        MobclickAgent.onPageStart("MainMineFrag");
        // Refreshing on every resume picks up a login, logout or profile change made in a screen
        // opened from here.
        updateUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainMineFrag");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userDb = null;
        collectGoodsDb = null;
        collectShopDb = null;
        if (realm != null) {
            realm.close();
            realm = null;
        }
        // With rootView cleared, the next onCreateView inflates, binds and opens a Realm again.
        rootView = null;
    }

    public void updateUI() {
        // Badges and the cash count are reset before any lookup, so numbers from an earlier user
        // do not stay on screen while requests are pending.
        payCount.setVisibility(View.GONE);
        sendCount.setVisibility(View.GONE);
        receiveCount.setVisibility(View.GONE);
        cashCount.setText("0");

        userInfo = userDb.getUserInfo(BaseActivity.userId);
        // The ring background is loaded in both branches; only the avatar image depends on the
        // user.
        Glide.with(activity).load(R.drawable.type_red_bg).centerCrop().transform(new GlideCircleTransform(activity)).into(userLogoBg);
        if (userInfo == null) {
            Glide.with(activity).load(R.drawable.user_logo).centerCrop().transform(new GlideCircleTransform(activity)).into(userLogo);
            userName.setText("点击登录账户");
            // %.2f gives two decimals, so 0 shows as 0.00 and 12.5 as 12.50. String.format uses
            // the default locale, so the decimal separator can differ.
            userPrice.setText(String.format("%.2f", 0d));
            integralCount.setText("0分");
            collectProductCount.setText("0");
            collectShopCount.setText("0");
        } else {
            // Every YM0000 in the stored image address is replaced with 240X240 before Glide loads
            // it.
            Glide.with(activity).load(userInfo.getImage().replace("YM0000", "240X240")).centerCrop().transform(new GlideCircleTransform(activity)).into(userLogo);
            userName.setText(userInfo.getRealName());
            userPrice.setText(String.format("%.2f", userInfo.getMoney()));
            integralCount.setText(userInfo.getIntegral() + "分");

            // Favourite counts come from the local Realm stores, not from the server.
            collectProductCount.setText(collectGoodsDb.getProCount() + "");
            collectShopCount.setText(collectShopDb.getShopCount() + "");

            // Only a signed-in user triggers the network chain.
            OrderCountApi();
        }
    }

    /**
     * Returns true when a user record is loaded. Otherwise it sets callType to 1 and opens the
     * login screen through the host activity with request code 2, so the result arrives at the
     * activity's onActivityResult, not this fragment's.
     */
    private boolean checkLogin() {
        if (userInfo == null) {
            callType = 1;
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 2);
            return false;
        }
        return true;
    }

    @OnClick({R.id.logo_relative, R.id.setting, R.id.user_name, R.id.product_linear,
            R.id.shop_linear, R.id.purse_linear, R.id.my_message, R.id.order_relative, R.id.wait_pay_relative,
            R.id.wait_send_relative, R.id.wait_receive_relative, R.id.finish_relative, R.id.activity_center,
            R.id.cash_relative, R.id.integral_relative, R.id.about_us_relative, R.id.open_relative,
            R.id.operation_relative, R.id.product_relative, R.id.server_relative, R.id.forbid_relative})
    public void onViewClicked(View view) {
        // Settings, the avatar area and the name share one target. Request codes 200 here and 401
        // for the purse are sent through the host activity, so their results also reach the
        // activity.
        switch (view.getId()) {
            case R.id.setting:
            case R.id.logo_relative:
            case R.id.user_name:
                if (checkLogin()) {
                    activity.startActivityForResult(new Intent(activity, UserSettingActivity.class), 200);
                }
                break;
            case R.id.product_linear:
                if (checkLogin()) {
                    startActivity(new Intent(activity, CollectProActivity.class));
                }
                break;
            case R.id.shop_linear:
                if (checkLogin()) {
                    startActivity(new Intent(activity, CollectShopActivity.class));
                }
                break;
            case R.id.purse_linear:
                if (checkLogin()) {
                    activity.startActivityForResult(new Intent(activity, MyPurseActivity.class), 401);
                }
                break;
            // Messages open without a login check.
            case R.id.my_message:
                startActivity(new Intent(activity, MyMessageActivity.class));
                break;
            case R.id.order_relative:
                // Order list entries pass a status to startActivity(int): -1 for the overall
                // orders row and 0 to 3 for the four status rows, in the order they appear below.
                startActivity(-1);
                break;
            case R.id.wait_pay_relative:
                startActivity(0);
                break;
            case R.id.wait_send_relative:
                startActivity(1);
                break;
            case R.id.wait_receive_relative:
                startActivity(2);
                break;
            case R.id.finish_relative:
                startActivity(3);
                break;
            case R.id.activity_center:
                if (checkLogin()) {
                    startActivity(new Intent(activity, ActivityCenterActivity.class));
                }
                break;
            case R.id.cash_relative:
                if (checkLogin()) {
                    startActivity(new Intent(activity, CashCardListActivity.class));
                }
                break;
            case R.id.integral_relative:
                if (checkLogin()) {
                    startActivity(new Intent(activity, ScoreHistoryActivity.class));
                }
                break;
            // The web entries skip the login check. Each passes its page address as webUrl, and
            // only this one also sets webTitle.
            case R.id.product_relative: {
                Intent intentP = new Intent(activity, WebActivity.class);
                intentP.putExtra("webUrl", "http://app.mallsite.example/mbuy.html");
                intentP.putExtra("webTitle", "旗下产品");
                startActivity(intentP);
            }
            break;
            case R.id.operation_relative: {
                Intent intentOR = new Intent(activity, WebActivity.class);
                intentOR.putExtra("webUrl", "http://info.mallsite.example/mobile/wdjm.html");
                startActivity(intentOR);
            }
            break;
            case R.id.forbid_relative: {
                Intent intentF = new Intent(activity, WebActivity.class);
                intentF.putExtra("webUrl", "http://info.mallsite.example/mobile/contraband.html");
                startActivity(intentF);
            }
            break;
            case R.id.server_relative: {
                Intent intentS = new Intent(activity, WebActivity.class);
                intentS.putExtra("webUrl", "http://info.mallsite.example/mobile/agreement.html");
                startActivity(intentS);
            }
            break;
            case R.id.open_relative: {
                Intent intentO = new Intent(activity, WebActivity.class);
                intentO.putExtra("webUrl", "http://info.mallsite.example/s.jsp");
                startActivity(intentO);
            }
            break;
            case R.id.about_us_relative: {
                Intent intentAU = new Intent(activity, WebActivity.class);
                intentAU.putExtra("webUrl", "http://info.mallsite.example/mobile/gywm2.html");
                startActivity(intentAU);
            }
            break;
        }
    }

    /**
     * Overload of startActivity that takes an order status. It goes through checkLogin and passes
     * the status to OrderListActivity as orderStatus.
     */
    private void startActivity(int status) {
        if (checkLogin()) {
            Intent intent = new Intent(activity, OrderListActivity.class);
            intent.putExtra("orderStatus", status);
            startActivity(intent);
        }
    }

    private void OrderCountApi() {
        // callType is set before the request is sent, so repeatLastCall can send it again.
        callType = 2;
        OrderCountApi api = new OrderCountApi(new HttpOnNextListener<OrderCount>() {
            @Override
            public void onNext(OrderCount o) {
                // Each badge is shown only for a positive count and is capped: 5 shows as 5, 120
                // as 99+, and 0 hides the badge.
                payCount.setVisibility(o.getWaitPay() > 0 ? View.VISIBLE : View.GONE);
                payCount.setText(o.getWaitPay() > 99 ? "99+" : "" + o.getWaitPay());
                sendCount.setVisibility(o.getWaitSend() > 0 ? View.VISIBLE : View.GONE);
                sendCount.setText(o.getWaitSend() > 99 ? "99+" : "" + o.getWaitSend());
                receiveCount.setVisibility(o.getWaitRecive() > 0 ? View.VISIBLE : View.GONE);
                receiveCount.setText(o.getWaitRecive() > 99 ? "99+" : "" + o.getWaitRecive());

                // The cash-card request starts only after the order counts arrive, so the two
                // requests never run at the same time.
                DueCashCardApi();
            }
        }, activity);
        // Order counts send both the user id and the session id. The cash-card request below sends
        // only the user id and goes through HttpManager, not HttpGGManager.
        api.setUserId(BaseActivity.userId);
        api.setSessionId(BaseActivity.sessionId);
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    private void DueCashCardApi() {
        // This replaces callType 2, so after this step repeatLastCall resends only the cash-card
        // request.
        callType = 3;
        DueCashCardApi api = new DueCashCardApi(new HttpOnNextListener<Integer>() {
            @Override
            public void onNext(Integer o) {
                // The server's count replaces the 0 that updateUI set.
                cashCount.setText(o + "");
            }
        }, activity);
        api.setUserId(BaseActivity.userId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Redoes the step named by callType; 0 does nothing. Case 1 reruns updateUI, which reads the
     * user again and, if one is now stored, starts the network chain.
     */
    public void repeatLastCall() {
        if (callType == 1) {
            updateUI();
        } else if (callType == 2) {
            OrderCountApi();
        } else if (callType == 3) {
            DueCashCardApi();
        }
    }

    /**
     * Rereads the stored user and updates only the balance text. A record for BaseActivity.userId
     * must exist, because getMoney is called on it directly.
     */
    public void updateBalance() {
        userInfo = userDb.getUserInfo(BaseActivity.userId);
        userPrice.setText(String.format("%.2f", userInfo.getMoney()));
    }
}
