/*
 * Checks that getGoodsForValueId matches whole ids inside the comma-separated specValues of saved
 * goods.
 */
package com.mellavo.weidiangg.db;

import static org.junit.Assert.assertEquals;

import com.mellavo.weidiangg.entry.Goods;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The spec lookup of GoodsDb that ProductSpecAdapter narrows the product's goods with. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDbTest {

    private final GoodsDb db = new GoodsDb(Realm.getDefaultInstance());

    private void goods(long id, String specValues) {
        Goods goods = new Goods();
        goods.setId(id);
        goods.setSpecValues(specValues);
        db.saveGoods(goods);
    }

    @Test
    public void aValueIdMatchesOnlyGoodsThatHoldThatWholeId() {
        // "3" matches goods 1 and 3 but not goods 2's 13. "3,7" matches only goods 1, since 71 is
        // not 7. "7" matches goods 1 and 2 but not goods 3's 71.
        goods(1L, "3,7");
        goods(2L, "13,7");
        goods(3L, "3,71");
        assertEquals(2, db.getGoodsForValueId("3").size());
        assertEquals(1, db.getGoodsForValueId("3,7").size());
        assertEquals(2, db.getGoodsForValueId("7").size());
    }
}
