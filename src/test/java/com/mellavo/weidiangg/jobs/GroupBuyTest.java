/*
 * Tests the one-yuan group buy by walking real screens one by one: home banner, group-buy home,
 * goods details, order form, then either the pay screen or phone binding. Robolectric does not
 * link started activities, so opened() builds each next screen from the intent its caller sent.
 * back() then hands a finished screen's result to its caller by hand. order() stores the details
 * screen in a field that buy() later needs to pass results back up the chain. The tests check the
 * places bought, the codes issued, the winner drawn when a batch fills, and the wallet charged.
 */
package com.mellavo.weidiangg.jobs;

import static com.mellavo.weidiangg.jobs.ScreenTaps.find;
import static com.mellavo.weidiangg.jobs.ScreenTaps.tap;
import static com.mellavo.weidiangg.jobs.ScreenTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BatchGoHistoryActivity;
import com.mellavo.weidiangg.activity.GoGoodsDetailsActivity;
import com.mellavo.weidiangg.activity.GoGoodsSubmitOrderActivity;
import com.mellavo.weidiangg.activity.GoOrderPayActivity;
import com.mellavo.weidiangg.activity.GoShopGroupActivity;
import com.mellavo.weidiangg.activity.HomeActivity;
import com.mellavo.weidiangg.activity.PhoneAuthenActivity;
import com.mellavo.weidiangg.activity.WinContentActivity;
import com.mellavo.weidiangg.http.ServerRule;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The one-yuan group buy of the older version, reached from HomeActivity's banner. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * The decor view is searched so labels anywhere in the window, bars included, can be found.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the view that shows the label (or the clickable view around it). */
    private static void press(Activity activity, String label) {
        // ScreenTaps.find gives the view showing the label, often a plain text view inside a
        // clickable row.
        View view = find(root(activity), label);
        assertNotNull("nothing shows " + label, view);
        // The climb stops at the first ancestor that takes clicks.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets the click's posted work and any activity start finish before the caller looks at
        // the result.
        ShadowLooper.idleMainLooper();
    }

    /** The screen the caller started last of this class, built from the intent it sent. */
    private static <T extends Activity> T opened(Activity caller, Class<T> target) {
        // Each read consumes an intent, so intents for other classes are dropped on the way and a
        // later call will not see them.
        for (Intent i; (i = shadowOf(caller).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) {
                // Building with the intent passes its extras to the new screen, as a real start
                // would.
                return Robolectric.buildActivity(target, i).setup().get();
            }
        }
        throw new AssertionError(target.getSimpleName() + " not started");
    }

    /** The closed screen's result handed to the screen that started it. */
    private static void back(Activity caller, Activity closed) {
        // Only a finished screen has a result to hand back.
        assertTrue(closed.isFinishing());
        // Delivers onActivityResult to the caller with the closed screen's result code and data,
        // as the system would on return.
        shadowOf(caller).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private static GoShopGroupActivity groupBuy() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.go_shop_banner).performClick();
        return opened(home, GoShopGroupActivity.class);
    }

    /**
     * Set by order() and read by buy() when results are passed back, so buy() relies on order()
     * having just run on the same test instance.
     */
    private GoGoodsDetailsActivity details;

    /** Opens the goods shown on the group-buy home and its order screen, set to that many places. */
    private GoGoodsSubmitOrderActivity order(GoShopGroupActivity group, String goods, int places) throws InterruptedException {
        // Goods names appear on the group-buy home only after its list has loaded from the server.
        ServerRule.await(() -> find(root(group), goods) != null);
        tap(root(group), goods);
        details = opened(group, GoGoodsDetailsActivity.class);
        // The buy button is pressed only after ScreenTaps reports loading done and the button's
        // label is on screen.
        ServerRule.await(() -> ScreenTaps.loaded() && find(root(details), "立即购买") != null);
        press(details, "立即购买");
        GoGoodsSubmitOrderActivity submit = opened(details, GoGoodsSubmitOrderActivity.class);
        assertEquals(goods, text(root(submit), R.id.goods_name));
        // Lowers the count one click at a time until it is no more than places, for example from
        // 10 to 8 in two clicks. The loop can only lower the count, so a default below places is
        // left as it is.
        while (Integer.parseInt(text(root(submit), R.id.buy_num)) > places) {
            submit.findViewById(R.id.buy_down).performClick();
        }
        press(submit, "立即夺宝");
        // Which screen opens next depends on the server's answer: payment, or phone binding for an
        // account with no phone.
        ServerRule.await(ScreenTaps::loaded);
        return submit;
    }

    /** Buys places of the goods shown on the group-buy home from the wallet; returns the closed pay screen. */
    private GoOrderPayActivity buy(GoShopGroupActivity group, String goods, int places) throws InterruptedException {
        GoGoodsSubmitOrderActivity submit = order(group, goods, places);
        GoOrderPayActivity pay = opened(submit, GoOrderPayActivity.class);
        // One yuan per place, so 8 places must show "8元".
        assertEquals(places + "元", text(root(pay), R.id.goods_price));
        press(pay, "确认支付");
        // The pay screen finishes only once the wallet payment has gone through.
        ServerRule.await(pay::isFinishing);
        // Results go back up the chain in reverse order of opening, ending at the group-buy home,
        // which the next test checks has switched to my records.
        back(submit, pay);
        back(details, submit);
        back(group, details);
        return pay;
    }

    @Test
    public void placesBoughtFromTheWalletShowInMyRecords() throws Exception {
        rule.login();
        GoShopGroupActivity group = groupBuy();
        String scarf = "(第1期)桑蚕丝真丝围巾 礼盒装";
        GoOrderPayActivity pay = buy(group, scarf, 8);
        // The balance shown is the one before paying.
        assertEquals("(余额：100.0元)", text(root(pay), R.id.wallet_price));

        // the group-buy screen has switched to my records: the scarf, 8 places, 156 left
        assertTrue(group.findViewById(R.id.go_shop_history).isSelected());
        ServerRule.await(() -> find(root(group), scarf) != null);
        View row = find(root(group), scarf);
        // Climbs to the list row itself, whose parent is the list, so the next lookups read only
        // this row's fields.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        // The row shows the 8 places bought and 156 still left in the batch.
        assertEquals("8", text(row, R.id.can_ren_ci));
        assertEquals("156", text(row, R.id.sheng_ren_ci));
        row.findViewById(R.id.check_detail).performClick();
        BatchGoHistoryActivity codes = opened(group, BatchGoHistoryActivity.class);
        ServerRule.await(() -> find(root(codes), "查看号码") != null);
        assertEquals("8", text(root(codes), R.id.go_ci_shu));
        press(codes, "查看号码");
        // Eight codes in a row, first and last checked: 10000036 through 10000043 is 43 - 36 + 1 =
        // 8 codes.
        assertNotNull(find(root(codes), "10000036"));
        assertNotNull(find(root(codes), "10000043"));
        // 100 - 8 places at one yuan each = 92 left on the server.
        assertEquals(92.0, rule.server.store().find("users", "id", 1).get("money").getAsDouble(), 0.001);
    }

    @Test
    public void leavingThePayScreenAfterPickingWeChatKeepsItOpen() throws Exception {
        rule.login();
        GoGoodsSubmitOrderActivity submit = order(groupBuy(), "(第1期)桑蚕丝真丝围巾 礼盒装", 5);
        // Builds the pay screen straight from submit's next intent, without opened()'s class
        // check.
        ActivityController<GoOrderPayActivity> pay = Robolectric.buildActivity(GoOrderPayActivity.class, shadowOf(submit).getNextStartedActivity()).setup();
        pay.get().findViewById(R.id.weixin_selected_relative).performClick();
        // Pausing and resuming stands for leaving for the payment app and coming back; the screen
        // must still be open.
        pay.pause().resume();
        assertFalse(pay.get().isFinishing());
    }

    @Test
    public void theBuyThatFillsABatchDrawsItsWinnerFromTheBuyTimes() throws Exception {
        rule.login();
        GoShopGroupActivity group = groupBuy();
        String biscuits = "(第2期)白色恋人巧克力饼干 12枚装";
        buy(group, biscuits, 7); // the last 7 of 10 places: 10000004..10000010 (another user has 1..3)

        // my records show the batch drawn; its page shows the winner and the computation
        ServerRule.await(() -> find(root(group), biscuits) != null);
        tap(root(group), biscuits);
        GoGoodsDetailsActivity details = opened(group, GoGoodsDetailsActivity.class);
        ServerRule.await(() -> ScreenTaps.loaded() && find(root(details), "计算详情") != null);
        assertNotNull(find(root(details), "前往最新期"));
        String code = text(root(details), R.id.win_num);
        // The other user holds codes 10000001 to 10000003, so any higher winning code is this
        // user's.
        boolean mine = Long.parseLong(code) > 10000003;
        assertEquals(mine ? "演示用户" : "夺宝达人", text(root(details), R.id.winner_name));

        press(details, "计算详情");
        WinContentActivity computation = opened(details, WinContentActivity.class);
        ViewGroup times = (ViewGroup) computation.findViewById(R.id.content_list);
        long sum = 0;
        for (int i = 0; i < times.getChildCount(); i++) {
            String t = text(times.getChildAt(i), R.id.times);
            // Each time text loses its first and last character before it is parsed as a number
            // and summed.
            sum += Long.parseLong(t.substring(1, t.length() - 1));
        }
        // Counts 8 buy times in all: the other user's earlier buy and this one, every paid buy so
        // far.
        assertEquals(8, times.getChildCount()); // every paid buy so far, fewer than 50
        assertEquals("=  " + sum, text(root(computation), R.id.q_counttime));
        // Ten places per batch, so the winning code is sum mod 10 plus 10000001. For example, a
        // sum ending in 7 gives 10000008.
        assertEquals(String.valueOf(sum % 10 + 10000001), code);
        assertEquals(code, text(root(computation), R.id.q_code));
    }

    @Test
    public void buyingAsksToBindAPhoneWithTheCodeTheServerSent() throws Exception {
        rule.login();
        // an account from a WeChat login: its name is no phone and it has none bound
        rule.server.store().find("users", "id", 1).addProperty("name", "wx_demo");
        GoGoodsSubmitOrderActivity submit = order(groupBuy(), "(第1期)桑蚕丝真丝围巾 礼盒装", 5);
        PhoneAuthenActivity phone = opened(submit, PhoneAuthenActivity.class);
        ((EditText) phone.findViewById(R.id.register_name)).setText("13912345678");
        press(phone, "点击获取验证码");
        ServerRule.await(() -> "验证码短信已发送，请注意查看".equals(ShadowToast.getTextOfLatestToast()));
        // The code the server stored for this number, read from the store as the user would read
        // the SMS.
        String right = codes().get("13912345678");

        ((EditText) phone.findViewById(R.id.register_code)).setText(right.equals("000000") ? "111111" : "000000");
        press(phone, "绑定手机");
        ServerRule.await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());

        ((EditText) phone.findViewById(R.id.register_code)).setText(right);
        press(phone, "绑定手机");
        // The bind screen closes itself once the server accepts the code.
        ServerRule.await(phone::isFinishing);
        assertEquals("手机绑定成功", ShadowToast.getTextOfLatestToast());
        // with the phone bound the order goes on to payment
        press(submit, "立即夺宝");
        ServerRule.await(ScreenTaps::loaded);
        assertEquals("5", text(root(opened(submit, GoOrderPayActivity.class)), R.id.goods_buy_count));
    }

    /** The SMS codes the server printed (package-private in Store), as the person reads them on the phone. */
    @SuppressWarnings("unchecked")
    private Map<String, String> codes() throws ReflectiveOperationException {
        // smsCodes is read through reflection because the field is not visible from this package.
        Field field = Store.class.getDeclaredField("smsCodes");
        field.setAccessible(true);
        return (Map<String, String>) field.get(rule.server.store());
    }
}
