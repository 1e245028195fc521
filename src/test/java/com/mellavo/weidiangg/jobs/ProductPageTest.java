/*
 * Drives the product details screen against the test server that ServerRule provides. Each test
 * opens a product through open, which builds the activity with a productId extra and polls until
 * the goods, the shop name and the loading dialogs have settled. For products with specs, pick
 * opens the spec pop-up from the cart button and taps a colour row and then a size row; the test
 * then presses buy and reads the cart rows back from Realm through ProCarDb. Favouriting is
 * checked twice: when logged in, a row lands in the server's collectProducts table; when logged
 * out, LoginActivity is started for a result and the collect finishes once that result is fed
 * back.
 */
package com.mellavo.weidiangg.jobs;

import static com.mellavo.weidiangg.jobs.ScreenTaps.loaded;
import static com.mellavo.weidiangg.jobs.ScreenTaps.popup;
import static com.mellavo.weidiangg.jobs.ScreenTaps.tap;
import static com.mellavo.weidiangg.jobs.ScreenTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.LoginActivity;
import com.mellavo.weidiangg.activity.ProductDetailsActivity;
import com.mellavo.weidiangg.db.GoodsDb;
import com.mellavo.weidiangg.db.ProCarDb;
import com.mellavo.weidiangg.entry.ProCar;
import com.mellavo.weidiangg.http.ServerRule;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The product page shows a product; its spec picker fills the cart; favouriting reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // room for both spec rows of the picker
public class ProductPageTest {

    /**
     * The rule provides the server whose store the assertions read, and the login calls used by
     * two of the tests.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Set by open; the logged-out favourite test later reads the activities this instance has
     * started.
     */
    private ProductDetailsActivity product;
    /**
     * Each test instance gets its own cart reader over the default Realm, and its queries see the
     * rows the screen adds.
     */
    private final ProCarDb cart = new ProCarDb(Realm.getDefaultInstance());

    /**
     * Opens the product as the lists do and waits until it, its shop, its specs and its goods have
     * loaded (a product without goods has none before they come too: the spec list's loading must end).
     */
    private View open(long productId, int goods) throws InterruptedException {
        // The id is put in as a long extra, matching the 101L and 102L the tests pass.
        Intent intent = new Intent().putExtra("productId", productId);
        // setup runs the activity through create, start and resume, so its requests have already
        // begun when this returns.
        product = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        View page = product.getWindow().getDecorView();
        GoodsDb goodsDb = new GoodsDb(Realm.getDefaultInstance());
        // The goods count must match first (4 for product 101, 0 for 102), because a product with
        // no goods gives nothing else to wait on; loaded() then confirms that the spec loading's
        // dialog has closed too.
        ServerRule.await(() -> goodsDb.getGoods().size() == goods && "杭州锦绣丝绸工厂店".equals(text(page, R.id.shop_name))
                && loaded());
        return page;
    }

    /** Product 101: 颜色 红色/藏青 and 尺码 M/L; 藏青 M is goods 203 (409.00, 25 left), 藏青 L is sold out. */
    private View pick(View page, String colour, String size) {
        // With specs present, the cart button opens the picker instead of adding; idling the
        // looper lets the pop-up show before popup() asserts that it is showing.
        page.findViewById(R.id.join_car).performClick();
        ShadowLooper.idleMainLooper();
        View picker = popup();
        tap(picker, colour);
        tap(picker, size);
        return picker;
    }

    @Test
    public void pickedSpecGoesToTheCartAndFavouriteToTheServer() throws InterruptedException {
        // Logging in first makes the favourite request go to the server instead of opening
        // LoginActivity.
        rule.login();
        View page = open(101L, 4);
        assertEquals("真丝印花连衣裙 夏季新款", text(page, R.id.product_name));
        assertEquals("￥399.00", text(page, R.id.product_price));
        assertEquals("选择颜色、尺码、数量", text(page, R.id.spec_name));

        // The picker shows the goods price (409.00) rather than the product's 399.00 once both
        // specs are chosen.
        View picker = pick(page, "藏青", "M");
        assertEquals("￥409.00", text(picker, R.id.pro_price));
        assertEquals("库存：25", text(picker, R.id.pro_count));
        // Raises the count from its starting 1 to 2, which is the buyNum asserted below.
        picker.findViewById(R.id.count_jia).performClick();
        picker.findViewById(R.id.buy).performClick();
        // The cart row is written after buy returns, so the test polls until it appears.
        ServerRule.await(() -> !cart.getProCarForShopId().isEmpty());
        ProCar row = cart.getProCarByShopId(1L).get(0);
        assertEquals(203L, (long) row.getGoodsId());
        assertEquals("颜色:藏青 尺码:M", row.getSpecVal());
        assertEquals(2, (int) row.getBuyNum());
        assertEquals(409.0, row.getPrice(), 0);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        // After adding, the page's spec line reflects the chosen spec and the count.
        assertEquals("选择颜色:藏青 尺码:M 数量：2", text(page, R.id.spec_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.car_red).getVisibility());

        page.findViewById(R.id.pro_collect).performClick();
        // The button only becomes selected once the server has answered.
        ServerRule.await(() -> page.findViewById(R.id.pro_collect).isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // User 1 is the one rule.login signed in.
        assertEquals(101L, rule.server.store().find("collectProducts", "userId", 1).get("productId").getAsLong());
    }

    @Test
    public void soldOutSpecIsNotAdded() throws InterruptedException {
        View page = open(101L, 4);
        View picker = pick(page, "藏青", "L");
        assertEquals("库存：0", text(picker, R.id.pro_count));
        // With stock 0, buy is refused at once, so the toast and the empty cart are checked
        // without waiting.
        picker.findViewById(R.id.buy).performClick();
        assertEquals("该商品暂无库存", ShadowToast.getTextOfLatestToast());
        assertTrue(cart.getProCarForShopId().isEmpty());
    }

    @Test
    public void productWithoutRebateLoadsAndWithoutSpecsGoesStraightToTheCart() throws InterruptedException {
        // The 0 makes open wait only for the shop name and the end of loading.
        View page = open(102L, 0); // no rebate: getBackPromotion refuses with -1, getProduct answers
        assertEquals("桑蚕丝修身连衣裙", text(page, R.id.product_name));
        // Without specs, the click adds the row straight away; it is read back with no wait.
        page.findViewById(R.id.join_car).performClick();
        ProCar row = cart.getProCarByShopId(1L).get(0);
        // Here the row's id is the product id itself, since there is no goods id.
        assertEquals(102L, (long) row.getId());
        assertEquals(1, (int) row.getBuyNum());
        assertEquals(459.0, row.getPrice(), 0);
    }

    @Test
    public void favouriteWithoutLoginOpensLoginThenCollects() throws InterruptedException {
        View page = open(101L, 4);
        page.findViewById(R.id.pro_collect).performClick();
        // The login screen is started only after the click is handled, so the test polls for it.
        ServerRule.await(() -> shadowOf(product).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(product).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Request code 2 is what the product page uses when it asks for login before favouriting.
        assertEquals(2, asked.requestCode);
        assertFalse(page.findViewById(R.id.pro_collect).isSelected());
        assertTrue(rule.server.store().table("collectProducts").isEmpty());

        LoginActivity login = rule.login(asked.intent);
        // Passing LoginActivity's own result code back is what makes the page retry the collect.
        shadowOf(product).receiveResult(asked.intent, shadowOf(login).getResultCode(), null);
        ServerRule.await(() -> page.findViewById(R.id.pro_collect).isSelected());
        assertEquals(101L, rule.server.store().find("collectProducts", "userId", 1).get("productId").getAsLong());
    }
}
