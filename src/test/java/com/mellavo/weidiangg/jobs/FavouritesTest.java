/*
 * Logs in, then collects products 101 and 105 and shops 1 and 2 on the stub server through the
 * app's own requests. The tests check that CollectProActivity and CollectShopActivity list these
 * favourites newest first. cancel long-presses a row by holding the touch while the main looper
 * advances a second, then confirms in the popup window. The tests wait for the adapter to shrink
 * and the 已取消！ toast. Afterwards they check the server's tables and the local CollectGoodsDb or
 * CollectShopDb.
 */
package com.mellavo.weidiangg.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.CollectProActivity;
import com.mellavo.weidiangg.activity.CollectShopActivity;
import com.mellavo.weidiangg.db.CollectGoodsDb;
import com.mellavo.weidiangg.db.CollectShopDb;
import com.mellavo.weidiangg.entry.api.CollectProductApi;
import com.mellavo.weidiangg.entry.api.CollectShopApi;
import com.mellavo.weidiangg.http.ServerRule;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The favourite products and shops screens list the server's favourites; cancelling one removes it. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Reads BaseActivity's static session, so it works only after rule.login().
     */
    private void collectProduct(long id) throws InterruptedException {
        ServerRule.Result<Object> done = new ServerRule.Result<>();
        CollectProductApi api = new CollectProductApi(done, rule.activity);
        api.setUserId(BaseActivity.userId);
        api.setSessionId(BaseActivity.sessionId);
        api.setProductId(id);
        // A null error means the server accepted the favourite.
        assertNull(rule.call(api, done).error);
    }

    @Before
    public void collectTwoProductsAndTwoShops() throws InterruptedException {
        rule.login();
        for (long id : new long[]{101, 105}) {
            collectProduct(id);
        }
        for (long id : new long[]{1, 2}) {
            ServerRule.Result<Object> done = new ServerRule.Result<>();
            CollectShopApi api = new CollectShopApi(done, rule.activity);
            api.setUserId(BaseActivity.userId);
            api.setSessionId(BaseActivity.sessionId);
            api.setShopId(id);
            assertNull(rule.call(api, done).error);
        }
    }

    @Test
    public void productsAreListedAndCancelledOne() throws InterruptedException {
        CollectProActivity screen = Robolectric.buildActivity(CollectProActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.collect_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The list fills asynchronously, so both rows must arrive before anything is read.
        ServerRule.await(() -> adapter.getData().size() == 2);
        // newest first: 105 then 101
        assertEquals(rule.server.store().find("products", "id", 105).get("name").getAsString(), rowText(list, 0, R.id.product_name));
        // noData false means the listing also saved product 105 locally.
        assertFalse(new CollectGoodsDb(Realm.getDefaultInstance()).noData(105L));

        cancel(list, 0);
        ServerRule.await(() -> adapter.getData().size() == 1 && "已取消！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rule.server.store().table("collectProducts").size());
        assertEquals(101, rule.server.store().table("collectProducts").get(0).get("productId").getAsInt());
        // Cancelling removed the local record as well as the server row.
        assertTrue(new CollectGoodsDb(Realm.getDefaultInstance()).noData(105L));
        ShadowLooper.idleMainLooper();
        // Lets the list redraw, so row 0 now shows product 101.
        assertEquals(rule.server.store().find("products", "id", 101).get("name").getAsString(), rowText(list, 0, R.id.product_name));
    }

    @Test
    public void shopsAreListedAndCancelledOne() throws InterruptedException {
        CollectShopActivity screen = Robolectric.buildActivity(CollectShopActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.collect_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        ServerRule.await(() -> adapter.getData().size() == 2);
        // Shop 2 was collected last, so it is listed first.
        assertEquals(rule.server.store().find("shops", "id", 2).get("name").getAsString(), rowText(list, 0, R.id.shop_item_name));

        cancel(list, 0);
        ServerRule.await(() -> adapter.getData().size() == 1 && "已取消！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rule.server.store().table("collectShops").size());
        assertEquals(1, rule.server.store().table("collectShops").get(0).get("shopId").getAsInt());
        // The local record for shop 2 is gone, just like the server row.
        assertTrue(new CollectShopDb(Realm.getDefaultInstance()).noData(2L));
    }

    private static String rowText(RecyclerView list, int position, int id) {
        ShadowLooper.idleMainLooper();
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Long-presses the row and answers 确认 in the window that asks. */
    private static void cancel(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // getLeft and getTop are already relative to the list that holds the row, so no window
        // offset is needed here, unlike in AddressBookTest.tap.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper a full second while the finger stays down lets the long-press
        // timeout fire before the UP arrives.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The confirmation appears as a PopupWindow, found as the latest one the application
        // showed.
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("确认", ((TextView) window.findViewById(R.id.sure)).getText().toString());
        window.findViewById(R.id.sure).performClick();
    }

    @Test
    public void cancellingOneOfElevenProductsKeepsTheOtherTenListed() throws InterruptedException {
        // Ids 102 to 111 without 105 add 9 products, which makes 11 together with 101 and 105.
        for (long id = 102; id <= 111; id++) {
            if (id == 105) {
                continue; // collected already
            }
            collectProduct(id);
        }
        CollectProActivity screen = Robolectric.buildActivity(CollectProActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.collect_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Only the first 10 of the 11 appear at first.
        ServerRule.await(() -> adapter.getData().size() == 10); // the first page
        ShadowLooper.idleMainLooper();

        cancel(list, 0);
        // After one is cancelled, the list must again hold 10 rows, so the 11th fills the gap. The
        // wait also needs the toast and ScreenTaps.loaded() to hold.
        ServerRule.await(() -> ShadowToast.showedToast("已取消！") && ScreenTaps.loaded() && adapter.getData().size() == 10);
    }
}
