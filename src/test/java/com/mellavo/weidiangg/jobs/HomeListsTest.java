/*
 * Tests two product lists against the server's products: the first page of MainActivity's pager
 * and BestProductActivity opened from its header. The expected names come from filtering the
 * store's products and sorting them by saleCount, highest first, the same order the lists must
 * show. The featured screen's category bar has one leading entry before the server's categories.
 * Tapping a category must narrow the list to that category's best products.
 */
package com.mellavo.weidiangg.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BestProductActivity;
import com.mellavo.weidiangg.activity.MainActivity;
import com.mellavo.weidiangg.activity.StartTest;
import com.mellavo.weidiangg.db.CategoryDb;
import com.mellavo.weidiangg.entry.Category;
import com.mellavo.weidiangg.entry.Product;
import com.mellavo.weidiangg.http.ServerRule;
import com.pelvano.ymhttp.views.HorizontialListView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** The home tab lists the server's top products; 天天精选 lists its best products by category. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void homeListsTopProductsAndFeaturedFiltersByCategory() throws Exception {
        MainActivity main = StartTest.start();
        ViewPager pager = main.findViewById(R.id.container);
        // Gets the fragment behind page 0 from the pager's adapter, so its list can be reached.
        Fragment home = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        BaseQuickAdapter<Product> top = adapter(home.getView().findViewById(R.id.goods_list));
        // Products flagged top = 1 on the server are the ones page 0 must list.
        List<String> expected = names(p -> Store.is(p, "top", 1));
        // 天天精选's category bar is read from the categories MainActivity caches from another answer
        CategoryDb cached = new CategoryDb(Realm.getDefaultInstance());
        // Waits until the list holds as many items as expected and the categories are cached,
        // since the featured screen reads its bar from that cache.
        ServerRule.await(() -> top.getData().size() == expected.size() && !cached.noData());
        assertEquals(expected, names(top.getData()));
        // Exactly one header is added, holding ads and shortcuts; the products follow it.
        assertEquals(1, top.getHeaderLayoutCount()); // ads and shortcuts above the products

        // 天天精选 from the home header
        assertNotNull(main.findViewById(R.id.on_daily));
        main.findViewById(R.id.on_daily).performClick();
        // The click only sends an intent; the featured screen is built from it by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        BestProductActivity best = Robolectric.buildActivity(BestProductActivity.class, next).setup().get();
        BaseQuickAdapter<Product> bestList = adapter(best.findViewById(R.id.goods_list));
        List<String> all = names(p -> Store.is(p, "best", 1));
        ServerRule.await(() -> bestList.getData().size() == all.size());
        assertEquals(all, names(bestList.getData()));

        // the category bar: 推荐 (all), then the server's categories; tap 美食生鲜
        HorizontialListView categories = best.findViewById(R.id.category_list);
        ListAdapter bar = categories.getAdapter();
        // One entry more than the server's categories, for the leading "all" entry.
        assertEquals(rule.server.store().table("categories").size() + 1, bar.getCount());
        // Position 2 is the second server category because position 0 is the leading entry; a null
        // convertView makes the adapter build a fresh row.
        View food = bar.getView(2, null, categories);
        assertEquals("美食生鲜", ((TextView) food.findViewById(R.id.category_name)).getText().toString());
        long foodId = ((Category) bar.getItem(2)).getId();
        // The item click goes through the list view with the row, position and id the adapter
        // gives, as a tap would.
        categories.performItemClick(food, 2, bar.getItemId(2));
        List<String> inFood = names(p -> Store.is(p, "best", 1) && Store.is(p, "categoryId", foodId));
        // The category must hold some best products but not all of them, otherwise the filter
        // would not be tested.
        assertTrue(!inFood.isEmpty() && inFood.size() < all.size());
        // The list is reloaded for the category, so the test waits until its names match the
        // filtered ones.
        ServerRule.await(() -> names(bestList.getData()).equals(inFood));
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<Product> adapter(RecyclerView list) {
        return (BaseQuickAdapter<Product>) list.getAdapter();
    }

    /** The server's products that pass the test, best-selling first, as the lists show them. */
    private List<String> names(Predicate<JsonObject> test) {
        List<JsonObject> rows = rule.server.store().where("products", test);
        // Highest saleCount first; List.sort is stable, so products with equal counts keep the
        // store's order.
        rows.sort(Comparator.comparingInt((JsonObject p) -> p.get("saleCount").getAsInt()).reversed());
        List<String> names = new ArrayList<>();
        rows.forEach(p -> names.add(p.get("name").getAsString()));
        return names;
    }

    private static List<String> names(List<Product> products) {
        List<String> names = new ArrayList<>();
        // Each list item wraps its product, so the name is read from getProduct().
        products.forEach(p -> names.add(p.getProduct().getName()));
        return names;
    }
}
