/*
 * Seeds the fake server by calling the app's own API objects through rule.call, then opens the
 * wallet, coupon and points screens. Each screen is checked through its list's first row and its
 * summary text. The done field carries the Result that each API is built with, and ok passes that
 * same Result to rule.call, so every call site assigns done inside the constructor call. Each test
 * starts logged in.
 */
package com.mellavo.weidiangg.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.CashCardListActivity;
import com.mellavo.weidiangg.activity.MyPurseActivity;
import com.mellavo.weidiangg.activity.ScoreHistoryActivity;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.entry.api.TakeCashDollApi;
import com.mellavo.weidiangg.entry.api.UserSignApi;
import com.mellavo.weidiangg.entry.api.WxUserRechargeApi;
import com.mellavo.weidiangg.http.ServerRule;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The wallet shows the balance and its records, the coupon list the taken coupons, the points page the point records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /** What the latest request made with {@link #ok} was told. */
    private ServerRule.Result<Object> done;

    @Before
    public void logIn() throws InterruptedException {
        rule.login();
    }

    private void ok(BaseEntity api) throws InterruptedException {
        // A null error means the server accepted the request.
        assertNull(rule.call(api, done).error);
    }

    @Test
    public void walletShowsBalanceAndRecords() throws InterruptedException {
        WxUserRechargeApi recharge = new WxUserRechargeApi(done = new ServerRule.Result<>(), rule.activity);
        recharge.setUserId(BaseActivity.userId);
        recharge.setSessionId(BaseActivity.sessionId);
        // Recharges 50 through the WeChat recharge API.
        recharge.setTotal_fee("50");
        ok(recharge);

        MyPurseActivity screen = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.purse_list);
        ServerRule.await(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
        // The balance reads 100.00 while the 50 recharge is listed as still processing.
        assertEquals("100.00", text(screen.findViewById(R.id.my_purse)));
        assertEquals("微信充值", rowText(list, R.id.history_type));
        assertEquals("充值处理中", rowText(list, R.id.history_state));
    }

    @Test
    public void emptyWalletShowsNoRecords() throws InterruptedException {
        MyPurseActivity screen = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        // With no records, the empty-state view is shown and the list is hidden.
        ServerRule.await(() -> screen.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.purse_list).getVisibility());
    }

    @Test
    public void couponListShowsTakenCouponsAndThoseRunningOut() throws InterruptedException {
        for (long dollId : new long[]{3, 1}) { // coupon 3 runs out in 5 days
            TakeCashDollApi take = new TakeCashDollApi(done = new ServerRule.Result<>(), rule.activity);
            take.setUserId(BaseActivity.userId);
            take.setSessionId(BaseActivity.sessionId);
            take.setDollId(dollId);
            // Each coupon is taken with its own Result, assigned to done in the constructor call
            // above.
            ok(take);
        }
        CashCardListActivity screen = Robolectric.buildActivity(CashCardListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.cash_card_list);
        ServerRule.await(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2);
        // Of the two coupons taken, the message counts only one as about to run out.
        assertEquals("您有1张卷即将过期", text(screen.findViewById(R.id.cash_card_info)));
        // rowText reads position 0, so this pins which of the two coupons the screen lists first.
        assertEquals("满50减5元优惠券", rowText(list, R.id.cash_card_title));
    }

    @Test
    public void pointPageListsPointRecords() throws InterruptedException {
        UserSignApi sign = new UserSignApi(done = new ServerRule.Result<>(), rule.activity);
        sign.setUserId(BaseActivity.userId);
        sign.setSessionId(BaseActivity.sessionId);
        // Signing in through the API on day 1 creates one point record worth 2.
        ok(sign);

        ScoreHistoryActivity screen = Robolectric.buildActivity(ScoreHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.score_history_list);
        ServerRule.await(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
        // the total is the user's points as this device last stored them
        assertEquals(String.valueOf(new UserDb(Realm.getDefaultInstance()).getUserInfo(1L).getIntegral()),
                text(screen.findViewById(R.id.total_score)));
        assertEquals("每日签到", rowText(list, R.id.score_from));
        // Shows the +2 earned by that first-day sign-in.
        assertEquals("+2", rowText(list, R.id.score_get));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of a view in the list's first row. */
    private static String rowText(RecyclerView list, int id) {
        // Lets the RecyclerView lay out its rows. Otherwise findViewByPosition can return null and
        // the next line fails.
        ShadowLooper.idleMainLooper();
        // Position 0 is the first adapter row, which is a data row only while the list has no
        // header.
        return text(list.getLayoutManager().findViewByPosition(0).findViewById(id));
    }
}
