/*
 * Drives ShopDetailsActivity under Robolectric against the fake server that ServerRule supplies,
 * and checks the screen against what that server stores. Every test first goes through open, which
 * adds shopId 1 to the caller's intent and polls until the products, the product count and the
 * categories have all arrived. The checks read the list adapter's own data, the toggle's selected
 * state, the latest toast, the collectShops rows on the server and the activity's result code.
 * That code is 5 after favouriting and 10 after dropping the favourite and pressing back.
 */
package com.mellavo.weidiangg.jobs;

import static com.mellavo.weidiangg.jobs.ScreenTaps.find;
import static com.mellavo.weidiangg.jobs.ScreenTaps.popup;
import static com.mellavo.weidiangg.jobs.ScreenTaps.tap;
import static com.mellavo.weidiangg.jobs.ScreenTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.ShopDetailsActivity;
import com.mellavo.weidiangg.db.CollectShopDb;
import com.mellavo.weidiangg.entry.CollectDbForShop;
import com.mellavo.weidiangg.entry.ProductInfo;
import com.mellavo.weidiangg.http.ServerRule;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The shop page shows the shop and its products, filters them by category and favourites the shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {

    /**
     * Gives the fake server, its store of tables, login and the await polling helper. After login
     * the tests expect rows stored for userId 1.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Set by open, so it is null until a test calls open.
     */
    private ShopDetailsActivity shop;

    /** Opens shop 1 as the lists do and waits until it, its products and its categories have loaded. */
    private void open(Intent intent) throws InterruptedException {
        // setup() runs the activity through create, start and resume, so its start requests go out
        // here. The shopId extra is always added, so callers pass only the other extras, such as
        // isCollect and collectId.
        shop = Robolectric.buildActivity(ShopDetailsActivity.class, intent.putExtra("shopId", 1L)).setup().get();
        // All three conditions must hold before a test goes on. The category popup is built from
        // the private footTypes list, so opening the popup before that list fills could show no
        // categories. Reading footTypes by reflection ties this wait to that field's name.
        ServerRule.await(() -> products().size() == 4 && "4".equals(text(shop.getWindow().getDecorView(), R.id.all_product))
                && !ReflectionHelpers.<List<?>>getField(shop, "footTypes").isEmpty());
    }

    @SuppressWarnings("unchecked")
    private List<ProductInfo> products() {
        // Returns the adapter's live list, not a copy. Later filtering and sorting show up in it,
        // which is why the sort test copies it before comparing.
        return ((BaseQuickAdapter<ProductInfo>) ((RecyclerView) shop.findViewById(R.id.goods_list)).getAdapter()).getData();
    }

    /** Taps a ButterKnife-bound control and lets it take clicks again. */
    private void click(int id) {
        shop.findViewById(id).performClick();
        // The sort test taps search_price_linear twice in a row. Without idling the looper in
        // between, the second tap could be dropped.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void shopShowsItsProductsFiltersByCategoryAndIsFavourited() throws InterruptedException {
        // Favouriting needs a session, so the test logs in before the screen is opened.
        rule.login();
        open(new Intent());
        assertEquals("杭州锦绣丝绸工厂店", text(shop.getWindow().getDecorView(), R.id.shop_name));

        click(R.id.search_category_linear);
        // The popup's view is searched for category names, so all three categories must have
        // loaded, which open already waited for.
        View categories = popup();
        assertNotNull(find(categories, "连衣裙"));
        assertNotNull(find(categories, "丝巾"));
        tap(categories, "衬衫");
        // Filtering goes through the server, so the list is polled until it shrinks from 4 rows to
        // the 1 shirt.
        ServerRule.await(() -> products().size() == 1);
        assertEquals("真丝长袖衬衫 女款", products().get(0).getName());
        click(R.id.search_all);
        // Tapping search_all drops the category filter and brings back all 4 products.
        ServerRule.await(() -> products().size() == 4);

        click(R.id.collect_shop);
        ServerRule.await(() -> shop.findViewById(R.id.collect_shop).isSelected());
        assertEquals("店铺收藏成功！", ShadowToast.getTextOfLatestToast());
        // find returns the row for userId 1, and its shopId must be the opened shop, 1.
        assertEquals(1L, rule.server.store().find("collectShops", "userId", 1).get("shopId").getAsLong());
        // Result code 5 is what the calling screen receives once this screen finishes after a
        // favourite was added.
        assertEquals(5, shadowOf(shop).getResultCode());
    }

    @Test
    public void shopFavouritedElsewhereCountsAsFavourited() throws InterruptedException {
        rule.login();
        JsonObject kept = new JsonObject();
        kept.addProperty("userId", 1);
        kept.addProperty("shopId", 1);
        rule.server.store().insert("collectShops", kept);
        // The intent carries no isCollect flag, so the toggle starts unselected even though the
        // server already holds the favourite.
        open(new Intent());
        assertFalse(shop.findViewById(R.id.collect_shop).isSelected());

        click(R.id.collect_shop);
        ServerRule.await(() -> shop.findViewById(R.id.collect_shop).isSelected());
        assertEquals(5, shadowOf(shop).getResultCode());
        // The table still holds exactly the one row inserted above, so favouriting the same shop
        // again leaves no duplicate row.
        assertEquals(1, rule.server.store().table("collectShops").size());
    }

    @Test
    public void openedFromFavouritesTheShopCanBeDropped() throws InterruptedException {
        rule.login();
        JsonObject kept = new JsonObject();
        kept.addProperty("userId", 1);
        kept.addProperty("shopId", 1);
        long collectId = rule.server.store().insert("collectShops", kept).get("id").getAsLong();
        // Mirrors the favourite in the local Realm store through CollectShopDb, next to the server
        // row inserted above.
        new CollectShopDb(Realm.getDefaultInstance()).saveCollect(new CollectDbForShop(1L, 1L));
        open(new Intent().putExtra("isCollect", true).putExtra("collectId", collectId)); // as CollectShopActivity does
        // With isCollect set, the toggle starts selected without waiting for the server.
        assertTrue(shop.findViewById(R.id.collect_shop).isSelected());

        click(R.id.collect_shop);
        ServerRule.await(() -> !shop.findViewById(R.id.collect_shop).isSelected());
        assertEquals("已取消！", ShadowToast.getTextOfLatestToast());
        // Dropping the favourite deletes the server row whose id was passed as collectId.
        assertTrue(rule.server.store().table("collectShops").isEmpty());
        click(R.id.back);
        // Pressing back after dropping the favourite leaves result code 10 rather than 5.
        assertEquals(10, shadowOf(shop).getResultCode());
    }

    @Test
    public void sortBarOrdersTheProductsByPriceBothWaysAndBySales() throws InterruptedException {
        // No login here, because the product list and sorting do not need a session.
        open(new Intent());
        click(R.id.search_price_linear);
        // The list is copied because products() is live and the next tap would reorder the copy
        // too.
        List<ProductInfo> up = new ArrayList<>(products());
        for (int i = 1; i < up.size(); i++) {
            assertTrue(up.get(i - 1).getPrice() <= up.get(i).getPrice());
        }
        click(R.id.search_price_linear);
        Collections.reverse(up);
        // The test needs exactly the reversed list, so products with equal prices must also swap
        // places.
        assertEquals(up, products());
        // After the second tap, which sorts prices from high to low, the arrow must be rotated 90
        // degrees.
        assertEquals(90f, shop.findViewById(R.id.price_arrow).getRotation(), 0);

        click(R.id.search_sale);
        for (int i = 1; i < products().size(); i++) {
            // Sorting by sales must give a count that never rises from one row to the next.
            assertTrue(products().get(i - 1).getSaleCount() >= products().get(i).getSaleCount());
        }
    }
}
