/*
 * Builds the user's "my account" screen: avatar, name, wallet balance, order counts by status,
 * points, unread messages and soon-to-expire cash cards. onCreate only binds views and click
 * listeners. Each onResume reloads the stored UserInfo and starts three API requests, so the
 * counts refresh whenever the screen comes back. Each request has its own APIHandler that writes
 * the result into its views. onClick opens the matching screen for each entry. The order rows pass
 * a status index, and the cash-card row passes the count saved by dueHandler.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.DueCashCardRequest;
import com.mellavo.weidiangg.api.request.OrderCountRequest;
import com.mellavo.weidiangg.api.request.UnReadMsgCountRequest;
import com.mellavo.weidiangg.api.response.DueCashCardResponse;
import com.mellavo.weidiangg.api.response.OrderCountResponse;
import com.mellavo.weidiangg.api.response.UnReadMsgCountResponse;
import com.mellavo.weidiangg.model.UserInfo;
import com.mellavo.weidiangg.utils.Bitmap.ImageByUrl;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.Serializable;

/**
 * 我的微店购页面
 *
 */
public class MyGGActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout topLayout;
    public ImageView headLogo;

    /**
     * The four count TextViews are filled by orderNumHandler. The matching *Relative layouts are
     * the tap targets that open the order list for that status.
     */
    private TextView userName, purseMoney, waitCustomerPay, waitShopSend, waitCustomerReceive, complete;
    private RelativeLayout waitCustomerPayRelative, waitShopSendRelative, waitCustomerReceiveRelative, completeRelative;

    private TextView cashNum, integralNum, messageNum;

    private UserInfo userInfo;
    private Bitmap mMBitmap;
    /**
     * Stays 0 until dueHandler gets a successful reply, so tapping the cash-card entry before then
     * passes 0.
     */
    private int cashCount;//即将到期代金卡数 传递给代金卡activity的值

    /**
     * Entry rows that onCreate registers with this activity in a loop. Adding an id here also
     * needs a case in onClick, or the tap reaches the default branch and does nothing.
     */
    private int[] layoutIndex = {R.id.my_gg_car, R.id.my_gg_up_weizhuan, R.id.my_gg_up_collect_pro,
            R.id.my_gg_up_collect_shop, R.id.my_gg_up_cash,
            R.id.my_gg_up_integral, R.id.my_gg_up_message,
            R.id.my_gg_up_open, R.id.my_gg_up_more};


    /**
     * Runs on the callback from the order-count request started by getUserOrderNum. The result's
     * fields map one-to-one onto the four status counters.
     */
    private APIHandler orderNumHandler = new APIHandler(context) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK:
                    OrderCountResponse response = (OrderCountResponse) msg.obj;
                    waitCustomerPay.setText(response.result.waitPay + "");
                    waitShopSend.setText(response.result.waitSend + "");
                    waitCustomerReceive.setText(response.result.waitRecive + "");
                    complete.setText(response.result.finished + "");
                    break;
                case APIHandler.ERROR:
                    // A not-logged-in error ("Sorry, you are not logged in") is matched by its
                    // exact message text and handed to checkLoading. Any other error leaves the
                    // counters as they were.
                    if ("对不起，您没有登陆".equals(msg.obj)) {
                        checkLoading();
                    }
                default:
                    break;
            }
            // The message goes on to the base handler after this screen has used it.
            super.handleMessage(msg);
        }
    };

    /**
     * 接口方法初始化
     */
    private APIHandler unReadNumHandler = new APIHandler(context) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK:
                    UnReadMsgCountResponse response = (UnReadMsgCountResponse) msg.obj;
                    // Shows the unread count inside the sentence "You have N unread messages".
                    messageNum.setText("您有" + response.result + "条未读信息");
                    break;
                case APIHandler.ERROR:
                    if ("对不起，您没有登陆".equals(msg.obj)) {
                        checkLoading();
                    }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 接口方法初始化
     */
    private APIHandler dueHandler = new APIHandler(context) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK:
                    DueCashCardResponse response = (DueCashCardResponse) msg.obj;
                    cashNum.setText("您有" + response.result + "张即将到期");
                    // The count is kept as well as shown, so onClick can pass it to the cash-card
                    // list.
                    cashCount = response.result;
                    break;
                case APIHandler.ERROR:
                    if ("对不起，您没有登陆".equals(msg.obj)) {
                        checkLoading();
                    }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void backClicked() {
        finish();
    }

    /**
     * Maps the back key to finish and consumes it. Other keys return false so they are not handled
     * here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClicked();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // No stored userInfo object means the login has expired. The "logout" broadcast is sent,
        // and no views are filled and no requests are made.
        if (PreferenceUtil.readObject(context, "userInfo") == null) { //登陆失效
            sendBroadcast(new Intent("logout"));
        } else { // 未失效
            // userInfo is refreshed here on every resume. The cart branch of onClick reads
            // userInfo.id from it.
            userInfo = (UserInfo) PreferenceUtil.readObject(context, "userInfo").get("userInfo");
            // An empty image path shows the bundled default avatar, rounded with the same radius
            // as a loaded image.
            if (userInfo.image.equals("")) {
                //显示默认头像
                headLogo.setImageBitmap(toRoundCorner(
                        ImageByUrl.readBitMap(context, R.drawable.head_logo_fault), 2));
            } else {
                // Swaps the "YM0000" token in the image URL for "100X100" to ask for that size
                // variant. If getImage returns null, the default avatar is used instead.
                mMBitmap = getImage(userInfo.image.replace("YM0000", "100X100"), 100, 100);
                if (mMBitmap == null) {
                    headLogo.setImageBitmap(toRoundCorner(
                            ImageByUrl.readBitMap(context, R.drawable.head_logo_fault), 2));
                } else {
                    headLogo.setImageBitmap(toRoundCorner(mMBitmap, 2));
                }
            }
            userName.setText(userInfo.realName);
            purseMoney.setText(userInfo.money + "");

            // All three counts are requested on each resume, so numbers changed on other screens
            // show up when the user returns. The points text comes straight from the stored
            // userInfo, with no request.
            getUserOrderNum();
            integralNum.setText("您已有" + userInfo.integral + "积分");
            //获取未读消息数量
            getUnReadNum();
            //获取即将到期代金卡数量
            getDue();
            MobclickAgent.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers app start with the push service before the layout is inflated.
        PushAgent.getInstance(context).onAppStart();
        setContentView(R.layout.activity_my_gg);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        topLayout.setOnClickListener(this);
        headLogo = aquery.id(R.id.my_gg_head_logo).getImageView();


        aquery.id(R.id.my_gg_sign_in).clicked(this);
        aquery.id(R.id.my_purse).clicked(this);
        aquery.id(R.id.my_gg_recharge).clicked(this);

        userName = aquery.id(R.id.my_gg_user_name).getTextView();
        purseMoney = aquery.id(R.id.my_gg_purse_money).getTextView();
        waitCustomerPayRelative = (RelativeLayout) aquery.id(R.id.order_wait_customer_pay_relative).getView();
        waitShopSendRelative = (RelativeLayout) aquery.id(R.id.order_wait_shop_send_relative).getView();
        waitCustomerReceiveRelative = (RelativeLayout) aquery.id(R.id.order_wait_customer_receive_relative).getView();
        completeRelative = (RelativeLayout) aquery.id(R.id.order_complete_relative).getView();
        waitCustomerPayRelative.setOnClickListener(this);
        waitShopSendRelative.setOnClickListener(this);
        waitCustomerReceiveRelative.setOnClickListener(this);
        completeRelative.setOnClickListener(this);

        waitCustomerPay = aquery.id(R.id.order_wait_customer_pay).getTextView();
        waitShopSend = aquery.id(R.id.order_wait_shop_send).getTextView();
        waitCustomerReceive = aquery.id(R.id.order_wait_customer_receive).getTextView();
        complete = aquery.id(R.id.order_complete).getTextView();
        cashNum = aquery.id(R.id.my_gg_cash_num).getTextView();
        integralNum = aquery.id(R.id.my_gg_integral_num).getTextView();
        messageNum = aquery.id(R.id.my_gg_message_num).getTextView();

        // One loop attaches this activity as the click handler for every id in layoutIndex.
        for (int i = 0; i < layoutIndex.length; i++) {
            aquery.id(layoutIndex[i]).clicked(this);
        }

    }

    @Override
    public void onClick(View v) {
        // Ids are matched against the views registered in onCreate. The top layout, sign-in, purse
        // and recharge are wired there separately from layoutIndex.
        switch (v.getId()) {
            case R.id.top_layout:
                context.startActivity(new Intent(context, UserInfoActivity.class));
                break;
            case R.id.my_gg_sign_in:
                context.startActivity(new Intent(context, SignHistoryActivity.class));
                break;
            case R.id.my_purse:
            // Tapping the purse and tapping recharge both open the recharge screen.
            case R.id.my_gg_recharge:
                context.startActivity(new Intent(context, RechargeActivity.class));
                break;
            case R.id.order_wait_customer_pay_relative://待付款
                // Status indexes passed as the "orderStatus" extra: 0 awaiting payment, 1 awaiting
                // shipment, 2 awaiting receipt, 3 completed.
                startActivity(OrderListActivity.class, 0);
                break;
            case R.id.order_wait_shop_send_relative://待发货
                startActivity(OrderListActivity.class, 1);
                break;
            case R.id.order_wait_customer_receive_relative://待收货
                startActivity(OrderListActivity.class, 2);
                break;
            case R.id.order_complete_relative://完成
                startActivity(OrderListActivity.class, 3);
                break;
            case R.id.my_gg_car://购物车
                // The cart is stored in preferences under the user's id as the key. A missing
                // entry and an entry of size 0 both show the empty-cart toast instead of opening
                // the cart.
                if (PreferenceUtil.readObject(context, userInfo.id + "") == null) {
                    SCToastUtil.showToast(context, "购物车里还没有货物哦");
                } else {
                    if (PreferenceUtil.readObject(context, userInfo.id + "").size() == 0) {
                        SCToastUtil.showToast(context, "购物车里还没有货物哦");
                    } else {
                        context.startActivity(new Intent(context, CarActivity.class));
                    }
                }
                break;
            case R.id.my_gg_up_weizhuan://微赚模块
                context.startActivity(new Intent(context, MicroEarnActivity.class));
                break;
            case R.id.my_gg_up_collect_pro://商品收藏
                context.startActivity(new Intent(context, CollectProActivity.class));
                break;
            case R.id.my_gg_up_collect_shop://店铺收藏
                context.startActivity(new Intent(context, CollectShopActivity.class));
                break;
            case R.id.my_gg_up_cash://代金券
                Intent cardIntent = new Intent(context, CashCardListActivity.class);
                // Passes the soon-to-expire card count from the last dueHandler reply, so the list
                // screen does not have to fetch it again.
                cardIntent.putExtra("cashCount", cashCount);
                context.startActivity(cardIntent);
                break;
            case R.id.my_gg_up_integral://积分
                context.startActivity(new Intent(context, ScoreHistoryActivity.class));
                break;
            case R.id.my_gg_up_message://消息
                context.startActivity(new Intent(context, UserMsgActivity.class));
                break;
            case R.id.my_gg_up_open://开店
                // Opens a web view with a title and a download page URL given as extras.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("main_head_title", "微店下载");
                intent.putExtra("web_view_url", "http://download.example/s.jsp");
                context.startActivity(intent);
                break;
            case R.id.my_gg_up_more://更多
                startActivity(new Intent(context, MoreActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户订单数据
     */
    private void getUserOrderNum() {
        OrderCountRequest request = new OrderCountRequest();
        // The order-count and unread-count requests send the userId and sessionId stored in
        // preferences. getDue sends only the userId.
        request.userId = PreferenceUtil.readLongValue(context, "userId");
        request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
        APITask task = new APITask(aquery, request, orderNumHandler);
        task.start(context);
    }

    /**
     * 获取未读消息数量
     */
    private void getUnReadNum() {
        UnReadMsgCountRequest request = new UnReadMsgCountRequest();
        request.userId = PreferenceUtil.readLongValue(context, "userId");
        request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
        APITask task = new APITask(aquery, request, unReadNumHandler);
        task.start(context);
    }

    /**
     * 获取即将到期代金卡数量
     */
    private void getDue() {
        DueCashCardRequest request = new DueCashCardRequest();
        request.userId = PreferenceUtil.readLongValue(context, "userId");
        APITask task = new APITask(aquery, request, dueHandler);
        task.start(context);
    }

    /**
     * 传递参数跳转
     */
    private void startActivity(Class<?> cls, Serializable value) {
        // The int status is autoboxed to Integer, which is Serializable, and stored under the
        // "orderStatus" key.
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra("orderStatus", value);
        context.startActivity(intent);
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always counts as a first press.
     */
    private long exitTime = 0;

    /**
     * 捕获按键事件(退出程序)
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs before onKeyDown and consumes every back key-down, so back works as a press-twice
        // exit from this screen.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t shows the toast and sets exitTime to t. A second press at
            // t+1500 ms exits. A second press at t+2500 ms shows the toast again and resets
            // exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出微店购物", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Finishes the activity and then ends the whole process.
                this.finish();
                System.exit(0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
