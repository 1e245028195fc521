/*
 * Exercises the search flow from SearchActivity to SearchResultActivity against the server store.
 * The search helper types a keyword, clicks search, takes the intent the screen started and builds
 * the result activity from it, and products reads the result list's adapter. The tests check that
 * the keyword is trimmed, that every result matches and the count equals the store's matches, that
 * the history keeps a repeated key only once, that the server's message shows when nothing
 * matches, and that the Enter key starts exactly one result page.
 */
package com.mellavo.weidiangg.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.SearchActivity;
import com.mellavo.weidiangg.activity.SearchResultActivity;
import com.mellavo.weidiangg.db.SearchDb;
import com.mellavo.weidiangg.entry.ProductInfo;
import com.mellavo.weidiangg.http.ServerRule;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A searched keyword goes into the history and opens the server's matching products. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /** Types the keyword into SearchActivity, taps 搜索 and opens the result screen it starts. */
    private static SearchResultActivity search(SearchActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.search_key)).setText(keyword);
        // The click starts the result screen through the looper, so it is idled before the started
        // intent is read.
        screen.findViewById(R.id.search).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the intent it returns, so a later search on the same
        // screen reads only its own start.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<ProductInfo> products(SearchResultActivity result) {
        // The result list's adapter holds the products the server returned.
        return (BaseQuickAdapter<ProductInfo>) ((RecyclerView) result.findViewById(R.id.goods_list)).getAdapter();
    }

    @Test
    public void searchKeepsTheKeyAndListsMatchingProducts() throws InterruptedException {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The padded keyword checks trimming: both the title and the history must hold 连衣裙 without
        // spaces.
        SearchResultActivity result = search(screen, " 连衣裙 ");

        assertEquals("连衣裙", ((TextView) result.findViewById(R.id.title)).getText().toString());
        BaseQuickAdapter<ProductInfo> found = products(result);
        // The expected count is computed from the store with the same substring rule, so it
        // follows changes to the server data.
        long matching = rule.server.store().where("products", p -> p.get("name").getAsString().contains("连衣裙")).size();
        // Results arrive asynchronously; polling on size avoids reading a partly filled list.
        ServerRule.await(() -> found.getData().size() == matching);
        List<String> names = new ArrayList<>();
        found.getData().forEach(p -> names.add(p.getName()));
        // The names are passed as the failure message, so a wrong entry shows the whole list.
        assertTrue(names.toString(), names.stream().allMatch(n -> n.contains("连衣裙")));

        // the history shows the key once, however often it is searched
        search(screen, "连衣裙");
        // The history list lives on SearchActivity, which stays open behind the results.
        RecyclerView history = screen.findViewById(R.id.search_list);
        assertEquals(1, history.getAdapter().getItemCount());
        // The Realm history also holds a single row, not just the shown list.
        assertEquals(1, new SearchDb(Realm.getDefaultInstance()).getProductSearch().size());
        assertEquals("连衣裙", new SearchDb(Realm.getDefaultInstance()).getProductSearch().get(0).getSearchKey());
    }

    @Test
    public void noMatchShowsTheServersMessage() throws InterruptedException {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchResultActivity result = search(screen, "不存在的商品");
        // With no match, the empty list is only checked after the server's message has been shown.
        ServerRule.await(() -> "没有找到相关商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, products(result).getData().size());
    }

    @Test
    public void enterKeyOpensOneResultPage() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText key = screen.findViewById(R.id.search_key);
        key.setText("连衣裙");
        key.requestFocus();
        // Both key down and key up are sent; the assertion below makes sure that the pair opens
        // only one page.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
        assertEquals(SearchResultActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A second started intent would mean Enter triggered the search twice.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
