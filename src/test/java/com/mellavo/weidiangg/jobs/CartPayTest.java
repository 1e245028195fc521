/*
 * Seeds cart rows straight into ProCarDb on Realm's default instance, then drives CarActivity and
 * PayProductActivity while the stub server answers login, addresses, orders, payment and vouchers.
 * row writes one cart line, and select taps a line's mark by position in the nested shop and line
 * lists. The checkout tests share checkout and submit. They read orders, users and vouchers back
 * from the server's store, and the wallet balance from UserDb too.
 */
package com.mellavo.weidiangg.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.CarActivity;
import com.mellavo.weidiangg.activity.PayProductActivity;
import com.mellavo.weidiangg.db.ProCarDb;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.entry.ProCar;
import com.mellavo.weidiangg.entry.api.TakeCashDollApi;
import com.mellavo.weidiangg.http.ServerRule;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The cart totals its selected rows; checkout submits the order and pays it. */
@RunWith(RobolectricTestRunner.class)
public class CartPayTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Opened when the test instance is created, so it shares Realm's default instance with the
     * screens under test.
     */
    private final ProCarDb cart = new ProCarDb(Realm.getDefaultInstance());

    /** A cart row as the product screen saves it; one that is not postFree costs 8 yuan postage. */
    private void row(long id, long shopId, String name, double price, int buyNum, int postFree, boolean selected) {
        ProCar car = new ProCar();
        car.setId(id);
        car.setShopId(shopId);
        car.setShopImage("shop.jpg");
        car.setGoodsId(0L);
        car.setName(name);
        car.setImage("p.jpg");
        car.setSpecVal("");
        car.setPrice(price);
        car.setBuyNum(buyNum);
        car.setPostFree(postFree);
        // Lines without free post get postage 8 and delivery type 2, while free-post lines get 0
        // for both.
        car.setPostPay(postFree == 0 ? 8 : 0);
        car.setDeliveryTypeId(postFree == 0 ? 2L : 0L);
        // The creation time is built from the id and is well formed only for single-digit ids.
        car.setCreateTime("2026-01-0" + id);
        // The selected argument is stored through setDelete, and a row saved with true starts
        // ticked in the cart, as the opening total shows.
        car.setDelete(selected);
        cart.saveProCar(car);
    }

    /** Taps the select mark of a cart line: shops are listed by id descending, a shop's lines newest first. */
    private static void select(RecyclerView shops, int shop, int line) {
        // Lets the nested lists lay out, so getChildAt finds the shop and the line.
        ShadowLooper.idleMainLooper();
        ((ViewGroup) shops.getChildAt(shop).findViewById(R.id.pro_list)).getChildAt(line).findViewById(R.id.select_image).performClick();
    }

    @Test
    public void cartTotalsTheSelectedRowsAndChecksOutOneShop() {
        row(1, 1, "丝巾", 12.5, 2, 1, true);
        row(2, 1, "衬衫", 30, 1, 1, false);
        row(3, 2, "苹果", 39.9, 1, 1, false);
        CarActivity car = Robolectric.buildActivity(CarActivity.class).setup().get();
        RecyclerView shops = car.findViewById(R.id.car_list);
        TextView total = car.findViewById(R.id.total_price);
        // Two shops are listed. Shop 2 sits at index 0 and shop 1 at index 1.
        assertEquals(2, shops.getAdapter().getItemCount());
        // Only row 1 starts ticked, so the total is 12.5 x 2 = 25.00.
        assertEquals("￥25.00", total.getText().toString());

        select(shops, 1, 0); // 衬衫
        // Ticking 衬衫 adds 30 x 1 for 55.00. Ticking 苹果 next adds 39.9 for 94.90.
        assertEquals("￥55.00", total.getText().toString());
        select(shops, 0, 0); // 苹果
        assertEquals("￥94.90", total.getText().toString());
        car.findViewById(R.id.pay_delete).performClick();
        ShadowLooper.idleMainLooper();
        // Ticked lines from two shops block checkout with this toast.
        assertEquals("暂时不支持多个店铺统一结算", ShadowToast.getTextOfLatestToast());

        // Unticking 苹果 leaves shop 1 only, so checkout starts PayProductActivity for a result.
        select(shops, 0, 0); // 苹果
        car.findViewById(R.id.pay_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PayProductActivity.class.getName(), shadowOf(car).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Logs in, gives the user an address and opens checkout for a selected 12.5 x 2 row with 8 postage. */
    private PayProductActivity checkout() throws InterruptedException {
        rule.login();
        // The address is seeded as the default, so checkout shows it without the user picking one.
        AddressBookTest.address(rule, "张三", "13900000001", "北京市朝阳区建国路88号", 1);
        // postFree 0 adds 8 postage, so the total is 12.5 x 2 + 8 = 33.00.
        row(1, 1, "丝巾", 12.5, 2, 0, true);
        PayProductActivity pay = Robolectric.buildActivity(PayProductActivity.class).setup().get();
        // the balance shows once the addresses came; the shop's details (sent with the order) show nowhere
        ServerRule.await(() -> ((TextView) pay.findViewById(R.id.my_purse)).length() > 0 && ReflectionHelpers.getField(pay, "shopInfo") != null);
        assertEquals("收货人：张三", ((TextView) pay.findViewById(R.id.addr_name)).getText().toString());
        assertEquals("￥33.00", ((TextView) pay.findViewById(R.id.total_price)).getText().toString());
        return pay;
    }

    private void submit(PayProductActivity pay, int way) {
        pay.findViewById(way).performClick();
        ShadowLooper.idleMainLooper();
        // The payment way is clicked and the looper idled before submit_order is pressed.
        pay.findViewById(R.id.submit_order).performClick();
    }

    /** The status of the order submitted with the test's address (the seeded ones name another receiver). */
    private int status() {
        return rule.server.store().find("orders", "userName", "张三").get("orderStatus").getAsInt();
    }

    @Test
    public void submittedOrderWaitsWhenAlipayIsNotPaidThenTheWalletPaysIt() throws InterruptedException {
        PayProductActivity pay = checkout();
        submit(pay, R.id.ali_pay_relative);
        // The Alipay path ends in the 支付失败 toast, yet the order is already stored at status 0 and
        // the cart's rows are gone.
        ServerRule.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, status());
        assertTrue(cart.getProCarForShopId().isEmpty());

        submit(pay, R.id.purse_pay_relative); // the same order, now from the wallet
        ServerRule.await(pay::isFinishing);
        assertEquals(1, shadowOf(pay).getResultCode());
        assertEquals(1, status());
        // Three orders in all shows the wallet payment reused the submitted order instead of
        // adding another.
        assertEquals(3, rule.server.store().table("orders").size());
        // The 33 total comes off both on the server and in the user saved locally: 67 + 33 = 100
        // before paying.
        assertEquals(67.0, rule.server.store().find("users", "id", 1).get("money").getAsDouble(), 0.001);
        assertEquals(67.0, new UserDb(Realm.getDefaultInstance()).getUserInfo(1L).getMoney(), 0.001);
    }

    @Test
    public void tooLittleMoneyIsRefusedByTheServer() throws InterruptedException {
        PayProductActivity pay = checkout();
        rule.server.store().find("users", "id", 1).addProperty("money", 20.0); // spent elsewhere
        submit(pay, R.id.purse_pay_relative);
        // 20 is below the 33 total, so the server refuses. The order stays at 0, the balance is
        // untouched and the screen stays open.
        ServerRule.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, status());
        assertEquals(20.0, rule.server.store().find("users", "id", 1).get("money").getAsDouble(), 0.001);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aVoucherTakenOnAnotherPhoneIsUsedAtCheckout() throws InterruptedException {
        rule.login();
        ServerRule.Result<Object> taken = new ServerRule.Result<>();
        TakeCashDollApi take = new TakeCashDollApi(taken, rule.activity);
        take.setUserId(BaseActivity.userId);
        take.setSessionId(BaseActivity.sessionId);
        take.setDollId(1); // shop 1's 5 off 50: on the server, not in this phone's store
        // The voucher is now held only on the server; this phone's store never saw it being taken.
        assertNull(rule.call(take, taken).error);
        AddressBookTest.address(rule, "张三", "13900000001", "北京市朝阳区建国路88号", 1);
        // 30 x 2 = 60 with free post. That reaches the voucher's 50 threshold, so 5 off gives
        // 55.00.
        row(1, 1, "衬衫", 30, 2, 1, true);
        PayProductActivity pay = Robolectric.buildActivity(PayProductActivity.class).setup().get();
        TextView cashName = pay.findViewById(R.id.cash_name);
        // Waits for the voucher hint, which needs the server's answer, and for shopInfo, which is
        // sent with the order.
        ServerRule.await(() -> "有可选择的优惠券".equals(cashName.getText().toString()) && ReflectionHelpers.getField(pay, "shopInfo") != null);
        cashName.performClick();
        // Picks the first voucher in the popup list.
        AddressBookTest.tap((RecyclerView) ScreenTaps.popup().findViewById(R.id.cash_list), 0, 0);
        assertEquals("￥55.00", ((TextView) pay.findViewById(R.id.total_price)).getText().toString());

        submit(pay, R.id.purse_pay_relative);
        ServerRule.await(pay::isFinishing);
        // Paying marks the user's voucher as used on the server.
        assertEquals(1, rule.server.store().find("userCashDolls", "cashDollId", 1).get("isUsed").getAsInt());
    }
}
