/*
 * Checks OrderListActivity and OrderDetailsActivity against orders in the ServerRule store, with
 * user 1 logged in before each test. The order helper copies seeded order 1 with a new owner,
 * status and number, so each test adds only the rows it needs. As the assertions use them, status
 * 0 is unpaid, 2 is shipped and awaiting receipt, and 3 is complete. Popup confirmations are
 * answered by taking the latest PopupWindow and clicking its sure button.
 */
package com.mellavo.weidiangg.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.OrderDetailsActivity;
import com.mellavo.weidiangg.activity.OrderListActivity;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.http.ServerRule;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.Store;

/** The order list's tabs show the demo user's orders by status; receipt and cancelling change them. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Before
    public void login() throws InterruptedException {
        rule.login();
    }

    /** Adds a copy of the seeded shipped order with another owner or status; returns its id. */
    private long order(long userId, int status) {
        // Order 1 is the template; only the owner, the status and the number differ.
        JsonObject o = Store.copy(rule.server.store().find("orders", "id", 1));
        o.addProperty("userId", userId);
        o.addProperty("orderStatus", status);
        // Builds the order number by appending the store's nextId to a fixed prefix.
        o.addProperty("number", "2024050210150000" + rule.server.store().nextId());
        return rule.server.store().insert("orders", o).get("id").getAsLong();
    }

    private OrderListActivity open(int status) {
        // as the mine tab opens it
        return Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("orderStatus", status)).setup().get();
    }

    private static String text(OrderListActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void sureInPopup() {
        // Takes the popup Robolectric recorded last and confirms it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure).performClick();
    }

    @Test
    public void tabsListByStatusAndConfirmingReceiptFinishesTheShippedOrder() throws InterruptedException {
        // The order added for user 2 must not be counted or listed.
        order(2, 2); // someone else's order
        OrderListActivity screen = open(2);
        RecyclerView list = screen.findViewById(R.id.order_list);
        // User 1's seeded orders, one shipped and one complete, give all_num 2.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 1 && text(screen, R.id.all_num).equals("2"));
        assertEquals("1", text(screen, R.id.receive_num));
        assertEquals("1", text(screen, R.id.complete_num));
        // Idling lets the RecyclerView lay out, so position 0 has a view.
        ShadowLooper.idleMainLooper();
        assertEquals("等待买家收货", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.order_status)).getText());

        // Clicks red_btn in row 0.
        AddressBookTest.tap(list, 0, R.id.red_btn);
        sureInPopup();
        // Confirming receipt moves order 1 to status 3: the shipped list empties and the complete
        // count goes from 1 to 2.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 0 && text(screen, R.id.complete_num).equals("2"));
        assertEquals(3, rule.server.store().find("orders", "id", 1).get("orderStatus").getAsInt());
        assertEquals("0", text(screen, R.id.receive_num));

        screen.findViewById(R.id.complete_linear).performClick();
        // The complete tab now lists both orders.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.wait_send_linear).performClick();
        // the tab empties the list at once: the answer has come when the loading dialog is gone
        ServerRule.await(() -> ScreenTaps.loaded() && list.getAdapter().getItemCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cancellingAnUnpaidOrderRemovesIt() throws InterruptedException {
        // An unpaid order for user 1, which pay_num counts.
        long id = order(1, 0);
        OrderListActivity screen = open(0);
        RecyclerView list = screen.findViewById(R.id.order_list);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 1 && text(screen, R.id.pay_num).equals("1"));

        AddressBookTest.tap(list, 0, R.id.back_btn);
        sureInPopup();
        ServerRule.await(() -> list.getAdapter().getItemCount() == 0 && text(screen, R.id.pay_num).equals("0"));
        // Cancelling deletes the row, so find returns null.
        assertNull(rule.server.store().find("orders", "id", id));
    }

    @Test
    public void walletPaymentOnTheDetailsTakesGoodsAndPostage() throws InterruptedException {
        // Order 2 is copied and made unpaid.
        JsonObject o = Store.copy(rule.server.store().find("orders", "id", 2));
        o.addProperty("orderStatus", 0);
        o.addProperty("money", 90.0); // and postage 6.0: 96.00 to pay from the wallet's 100.0
        o.addProperty("number", "2024050210150000" + rule.server.store().nextId());
        rule.server.store().insert("orders", o);
        OrderDetailsActivity screen = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("number", o.get("number").getAsString())).setup().get();
        // The detail screen's total is 90 plus 6 postage, shown as ￥96.00.
        ServerRule.await(() -> ScreenTaps.loaded() && "￥96.00".equals(ScreenTaps.text(screen.getWindow().getDecorView(), R.id.total_price)));

        screen.findViewById(R.id.red_btn).performClick();
        // Pays from the wallet through the payment popup.
        ScreenTaps.popup().findViewById(R.id.purse_pay_relative).performClick();
        ServerRule.await(screen::isFinishing);
        // 100 − 96 = 4, both on the server and in the local Realm user record.
        assertEquals(4.0, rule.server.store().find("users", "id", 1).get("money").getAsDouble(), 0.001);
        assertEquals(4.0, new UserDb(Realm.getDefaultInstance()).getUserInfo(1L).getMoney(), 0.001);
    }
}
