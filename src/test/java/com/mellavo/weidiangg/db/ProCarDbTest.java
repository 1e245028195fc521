/*
 * Tests ProCarDb's cart rules on rows saved through car. It covers the selected total and the
 * shops with selections, deleting the selected rows, when select-all holds, and replacement of a
 * row saved again with the same id.
 */
package com.mellavo.weidiangg.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mellavo.weidiangg.entry.ProCar;

import io.realm.Realm;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cart rules of ProCarDb, on the default Realm that MineApplication sets up. */
@RunWith(RobolectricTestRunner.class)
public class ProCarDbTest {

    private final ProCarDb db = new ProCarDb(Realm.getDefaultInstance());

    /**
     * Builds a row from the arguments in this order, saves it right away and returns it.
     */
    private ProCar car(long id, long shopId, long goodsId, double price, double singlePrice, int buyNum, String time) {
        ProCar car = new ProCar();
        car.setId(id);
        car.setShopId(shopId);
        car.setGoodsId(goodsId);
        car.setPrice(price);
        car.setSinglePrice(singlePrice);
        car.setBuyNum(buyNum);
        car.setCreateTime(time);
        db.saveProCar(car);
        return car;
    }

    @Test
    public void selectedRowsMakeTheTotalAndAreDeletedTogether() {
        car(1L, 5L, 0L, 2.5, 99, 4, "2026-01-01");   // no goods: priced by price
        car(2L, 5L, 7L, 99, 3.0, 2, "2026-01-02");   // goods: priced by singlePrice
        car(3L, 3L, 0L, 10, 0, 1, "2026-01-03");
        // Two rows for shop 5 and one for shop 3 give one entry per shop, 5 then 3.
        assertEquals(Arrays.asList(5L, 3L), db.getProCarForShopId());
        // With nothing selected yet, select-all is false.
        assertFalse(db.selectAll());

        db.updateProCar(1L, true);
        db.updateProCar(2L, true);
        db.updateBuyNum(2L, 3);
        // Row 1 has no goods, so 2.5 × 4 = 10. Row 2 has goods, so singlePrice 3.0 × the updated
        // buyNum 3 = 9, for a total of 19. The 99 in each row's other price field must not count.
        assertEquals(2.5 * 4 + 3.0 * 3, db.totalPrice(), 1e-9);
        // Both selected rows are in shop 5, so one shop has a selection.
        assertEquals(1, db.getSelectForShopId());
        assertEquals(2L, (long) db.getProCarForSelect().get(0).getId());

        // Only the selected rows 1 and 2 go, which empties shop 5, leaves shop 3's row and brings
        // the total to 0.
        db.deleteProCar();
        assertEquals(1, db.getProCarByShopId(3L).size());
        assertTrue(db.getProCarByShopId(5L).isEmpty());
        assertEquals(0.0, db.totalPrice(), 0);
    }

    @Test
    public void selectAllNeedsEveryRowAndAtLeastOne() {
        // An empty cart does not count as all selected.
        assertFalse(db.selectAll());
        car(1L, 5L, 0L, 1, 0, 1, "a");
        car(2L, 6L, 0L, 1, 0, 1, "b");
        db.updateAllProCar(true);
        assertTrue(db.selectAll());
        // Once every row is selected, shops 5 and 6 both count.
        assertEquals(2, db.getSelectForShopId());
    }

    @Test
    public void savingTheSameIdReplacesTheRow() {
        car(1L, 5L, 0L, 1, 0, 1, "a");
        // Saving id 1 again replaces the row rather than adding one, so buyNum becomes 6.
        car(1L, 5L, 0L, 1, 0, 6, "a");
        assertEquals(1, db.getProCarByShopId(5L).size());
        assertEquals(6, (int) db.getProCarByShopId(5L).get(0).getBuyNum());
    }
}
