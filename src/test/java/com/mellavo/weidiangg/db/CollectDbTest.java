/*
 * Checks that CollectGoodsDb and CollectShopDb filter by the static BaseActivity.userId. Rows
 * saved with one user id are found, counted and deleted only while userId holds that same value.
 */
package com.mellavo.weidiangg.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.entry.CollectDbForGoods;
import com.mellavo.weidiangg.entry.CollectDbForShop;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourites are kept per logged-in user (BaseActivity.userId). */
@RunWith(RobolectricTestRunner.class)
public class CollectDbTest {

    @Test
    public void goodsFavouritesBelongToTheCurrentUser() {
        CollectGoodsDb db = new CollectGoodsDb(Realm.getDefaultInstance());
        // userId is set before saving and matches the owner id passed in each entry.
        BaseActivity.userId = 9;
        db.saveCollect(new CollectDbForGoods(11L, 9L));
        db.saveCollect(new CollectDbForGoods(12L, 9L));
        assertFalse(db.noData(11L));
        assertEquals(2, db.getProCount());

        // Under user 8, user 9's rows are hidden. The delete here must remove nothing, which the
        // count of 1 below confirms: two were saved, and one was deleted under user 9.
        BaseActivity.userId = 8;
        assertTrue(db.noData(11L));
        assertEquals(0, db.getProCount());
        db.deleteGoodsCollect(11L);

        BaseActivity.userId = 9;
        db.deleteGoodsCollect(11L);
        assertTrue(db.noData(11L));
        assertEquals(1, db.getProCount());
    }

    @Test
    public void shopFavouritesBelongToTheCurrentUser() {
        CollectShopDb db = new CollectShopDb(Realm.getDefaultInstance());
        BaseActivity.userId = 9;
        db.saveCollect(new CollectDbForShop(21L, 9L));
        assertFalse(db.noData(21L));
        assertEquals(1, db.getShopCount());

        // The same check for shops: a delete under user 8 leaves user 9's row, which is removed
        // only after switching back.
        BaseActivity.userId = 8;
        assertTrue(db.noData(21L));
        db.deleteShopCollect(21L);
        BaseActivity.userId = 9;
        assertEquals(1, db.getShopCount());
        db.deleteShopCollect(21L);
        assertEquals(0, db.getShopCount());
    }
}
