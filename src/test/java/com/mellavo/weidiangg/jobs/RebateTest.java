/*
 * Opens the main screen through StartTest.start, switches to the rebate tab and compares its
 * product list with the server store. The expected list is built from the store: products whose
 * backMoney is above zero, ordered by backMoney from highest to lowest. It waits for the list to
 * reach that size before comparing names, then checks how the first card formats its rebate.
 */
package com.mellavo.weidiangg.jobs;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.MainActivity;
import com.mellavo.weidiangg.activity.StartTest;
import com.mellavo.weidiangg.entry.Product;
import com.mellavo.weidiangg.http.ServerRule;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The 返利 tab lists the server's cash-back products, highest rebate first. */
@RunWith(RobolectricTestRunner.class)
public class RebateTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void rebateTabListsCashBackProducts() throws Exception {
        MainActivity main = StartTest.start();
        main.findViewById(R.id.main_rebate).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager pager = main.findViewById(R.id.container);
        // The fragment at pager position 1 is the one holding rebate_list.
        Fragment rebate = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        RecyclerView list = rebate.getView().findViewById(R.id.rebate_list);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<Product> adapter = (BaseQuickAdapter<Product>) list.getAdapter();

        List<JsonObject> backs = rule.server.store().where("products", p -> p.get("backMoney").getAsDouble() > 0);
        // reversed() turns the ascending comparator into highest first; for example, backMoney
        // values 5, 20 and 12 are expected in the order 20, 12, 5.
        backs.sort(Comparator.comparingDouble((JsonObject p) -> p.get("backMoney").getAsDouble()).reversed());
        List<String> expected = new ArrayList<>();
        backs.forEach(p -> expected.add(p.get("name").getAsString()));
        // Only the size is polled; the order is checked by the equality below.
        ServerRule.await(() -> adapter.getData().size() == expected.size());

        List<String> shown = new ArrayList<>();
        adapter.getData().forEach(p -> shown.add(p.getProduct().getName()));
        assertEquals(expected, shown);
        // the first card shows its rebate
        ShadowLooper.idleMainLooper();
        // Idling first lets the RecyclerView lay out, since a view holder only exists for a
        // position that has been laid out.
        TextView back = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.back_money);
        // %.1f keeps one decimal, so 12.5 is expected as 返现12.5 and 8 as 返现8.0.
        assertEquals(String.format("返现%.1f", backs.get(0).get("backMoney").getAsDouble()), back.getText().toString());
    }
}
