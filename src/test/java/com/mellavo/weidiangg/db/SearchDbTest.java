/*
 * Checks SearchDb on Realm's default instance. Each id is getLastId() + 1, so 25 goods keys and
 * then one shop key take ids 1 to 26. The goods history returns only the newest 20, and shop keys
 * are kept apart from goods keys.
 */
package com.mellavo.weidiangg.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mellavo.weidiangg.entry.Search;

import io.realm.Realm;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search history: goods (type 1) and shops (type 2) apart, newest first, 20 at most. */
@RunWith(RobolectricTestRunner.class)
public class SearchDbTest {

    @Test
    public void historyIsNewestFirstPerTypeAndCapped() {
        SearchDb db = new SearchDb(Realm.getDefaultInstance());
        assertEquals(0, db.getLastId());
        for (int i = 1; i <= 25; i++) {
            db.saveSearch(new Search(db.getLastId() + 1, "key" + i, 1));
        }
        db.saveSearch(new Search(db.getLastId() + 1, "shop", 2));
        assertEquals(26, db.getLastId());

        List<Search> goods = db.getProductSearch();
        assertEquals(20, goods.size());
        assertEquals("key25", goods.get(0).getSearchKey());
        // Index 19 of the 25 saves, newest first, is key 25 - 19 = key6. So key1 to key5 fall
        // outside the cap of 20.
        assertEquals("key6", goods.get(19).getSearchKey());
        assertEquals(1, db.getShopSearch().size());

        // hasKey matches on type as well as text, which is why the same "shop" key is absent under
        // type 1.
        assertTrue(db.hasKey(2, "shop"));
        assertFalse(db.hasKey(1, "shop"));
    }
}
