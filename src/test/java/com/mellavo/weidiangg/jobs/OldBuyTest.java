/*
 * Tests the older buying flow end to end on real screens: product page, vouchers, spec and count,
 * cart, order form with address and voucher, wallet payment, then the shop pages. Each next screen
 * is built from the intent its caller sent, and the class is checked on the way. The cart is read
 * straight from preferences, which shows what the app saved. The server's store is changed in the
 * middle of the flow to fund the wallet. The store is also read for balances and for the vouchers
 * taken.
 */
package com.mellavo.weidiangg.jobs;

import static com.mellavo.weidiangg.jobs.ScreenTaps.find;
import static com.mellavo.weidiangg.jobs.ScreenTaps.popup;
import static com.mellavo.weidiangg.jobs.ScreenTaps.tap;
import static com.mellavo.weidiangg.jobs.ScreenTaps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.HomeActivity;
import com.mellavo.weidiangg.activity.LoginActivity;
import com.mellavo.weidiangg.activity.OrderListActivity;
import com.mellavo.weidiangg.activity.PayActivity;
import com.mellavo.weidiangg.activity.ProImagesActivity;
import com.mellavo.weidiangg.activity.ProductActivity;
import com.mellavo.weidiangg.activity.ShopDetailsActivity;
import com.mellavo.weidiangg.activity.ShopIntroActivity;
import com.mellavo.weidiangg.activity.SubmitOrderActivity;
import com.mellavo.weidiangg.http.ServerRule;
import com.mellavo.weidiangg.model.CarBean;
import com.mellavo.weidiangg.model.ProductInfo;
import com.mellavo.weidiangg.model.ShopInfo;
import com.pelvano.ymhttp.utils.PreferenceUtil;

import java.util.List;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older version's buying: product page, cart in preferences, order submission and payment. */
@RunWith(RobolectricTestRunner.class)
public class OldBuyTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /** Builds the screen that the caller started last. */
    private static <T extends Activity> T next(Activity caller, Class<T> type) {
        // Unlike a search, this takes the next started intent and fails if it is for another
        // screen.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private List<CarBean> cart(Activity screen) {
        // The cart lives in preferences as an object saved under key "1", whose carBeans entry
        // holds the cart lines.
        return (List<CarBean>) PreferenceUtil.readObject(screen, "1").get("carBeans");
    }

    /** Fills in the order form's new address and saves it. */
    private static void saveAddress(View form) throws InterruptedException {
        ((EditText) form.findViewById(R.id.shop_name_edit)).setText("张三");
        ((EditText) form.findViewById(R.id.shop_phone_edit)).setText("13912345678");
        ((EditText) form.findViewById(R.id.shop_addr_edit)).setText("杭州市西湖区文三路1号");
        ((EditText) form.findViewById(R.id.shop_code_edit)).setText("310000");
        // Saving sends the address to the server; the summary line appears once it is stored.
        form.findViewById(R.id.save_addr).performClick();
        // The summary joins name, phone and address with single spaces; the postcode is not shown.
        ServerRule.await(() -> text(form, R.id.shop_addr_1).equals("张三 13912345678 杭州市西湖区文三路1号"));
    }

    /** Opens the older product page of the silk dress from the older home, logged in. */
    private ProductActivity dressPage() throws InterruptedException {
        // Logs in first, so the cart, the vouchers and the order belong to user 1.
        rule.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String name = "真丝印花连衣裙 夏季新款";
        ServerRule.await(() -> find(home.getWindow().getDecorView(), name) != null);
        tap(home.getWindow().getDecorView(), name);
        ProductActivity product = next(home, ProductActivity.class);
        // The page is ready when the shop name has arrived and ScreenTaps reports loading done.
        ServerRule.await(() -> text(product.getWindow().getDecorView(), R.id.pro_shop_name).equals("杭州锦绣丝绸工厂店") && ScreenTaps.loaded());
        return product;
    }

    /** Opens the spec picker and picks red, M. */
    private static void pickRedM(View page) throws InterruptedException {
        page.findViewById(R.id.select_layout).performClick();
        // The spec options appear only after the picker has loaded them.
        ServerRule.await(() -> find(page, "红色") != null);
        find(page, "红色").performClick();
        find(page, "M").performClick();
        // Color and size together make the spec text that the cart and order form store.
        ServerRule.await(() -> text(page, R.id.pro_select_spec).equals("颜色:红色 尺码:M"));
    }

    private double wallet() {
        return rule.server.store().find("users", "id", 1).get("money").getAsDouble();
    }

    @Test
    public void productWithSpecGoesToCartIsOrderedAndPaidFromTheWallet() throws InterruptedException {
        ProductActivity product = dressPage();
        View page = product.getWindow().getDecorView();

        // its two pictures
        page.findViewById(R.id.pro_info).performClick();
        ProImagesActivity images = next(product, ProImagesActivity.class);
        // The dress has two pictures in the image list.
        assertEquals(2, ((ListView) images.findViewById(R.id.list)).getCount());

        // the shop's 10-yuan voucher, taken from the voucher window
        page.findViewById(R.id.cash_layout).performClick();
        // The voucher window opens as a popup; ScreenTaps.popup gives its content.
        View vouchers = popup();
        ServerRule.await(() -> find(vouchers, "10.0元") != null);
        ((View) find(vouchers, "10.0元").getParent()).findViewById(R.id.cash_get_iv).performClick();
        ServerRule.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));

        // spec red, M; count 2 typed in the count window; into the cart
        pickRedM(page);
        page.findViewById(R.id.pro_num).performClick();
        ((EditText) popup().findViewById(R.id.dialog_msg)).setText("2");
        popup().findViewById(R.id.sure).performClick();
        page.findViewById(R.id.pro_info_join_car).performClick();
        ProductInfo line = cart(product).get(0).getProductInfos().get(0);
        assertEquals("颜色:红色 尺码:M", line.getSpecVal());
        assertEquals(2, line.getBuyNum());
        // Two dresses come to 798, which means 399 each.
        assertEquals(798, line.getTotalPrice(), 0.001);

        // buy: no address yet, so the form; the voucher off 798
        page.findViewById(R.id.pro_info_buy).performClick();
        SubmitOrderActivity submit = next(product, SubmitOrderActivity.class);
        View form = submit.getWindow().getDecorView();
        // The voucher spinner is shown only once the vouchers have loaded.
        ServerRule.await(() -> form.findViewById(R.id.order_pro_cash).isShown());
        saveAddress(form);
        ((Spinner) form.findViewById(R.id.order_pro_cash)).setSelection(1);
        ServerRule.await(() -> text(form, R.id.total_money).equals("￥788.0"));
        form.findViewById(R.id.submit).performClick();
        ServerRule.await(submit::isFinishing);
        // Submitting removes the ordered line from the cart, which leaves it empty here.
        assertEquals(0, cart(submit).size());
        PayActivity pay = next(submit, PayActivity.class);
        View order = pay.getWindow().getDecorView();
        // The amount is shown to two decimal places.
        assertEquals("￥：788.00", text(order, R.id.pay_money));

        // by wallet: 100 is short; with 1000 it pays and falls by the order's 788
        order.findViewById(R.id.pay_weidian).performClick();
        order.findViewById(R.id.pay).performClick();
        // A balance of 100 cannot cover 788, so the pay is refused and the balance stays the same.
        ServerRule.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, wallet(), 0.001);
        // Funds the wallet directly in the server's store, then pays again.
        rule.server.store().find("users", "id", 1).addProperty("money", 1000.0);
        order.findViewById(R.id.pay).performClick();
        ServerRule.await(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // 1000 - 788 = 212 left.
        assertEquals(212, wallet(), 0.001);

        // the newer order list shows it among those waiting to be sent
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("orderStatus", 1)).setup().get();
        RecyclerView orders = list.findViewById(R.id.order_list);
        ServerRule.await(() -> orders.getAdapter().getItemCount() == 1);

        // the shop on the product page opens that shop's page, with its products and vouchers
        page.findViewById(R.id.shop_layout).performClick();
        ShopDetailsActivity shop = next(product, ShopDetailsActivity.class);
        RecyclerView goods = shop.findViewById(R.id.goods_list);
        RecyclerView shopVouchers = shop.findViewById(R.id.cash_list);
        // The shop page is ready when its name, a product list that is not empty and its two
        // vouchers have all loaded.
        ServerRule.await(() -> text(shop.getWindow().getDecorView(), R.id.shop_name).equals("杭州锦绣丝绸工厂店")
                && goods.getAdapter().getItemCount() > 0 && shopVouchers.getAdapter() != null && shopVouchers.getAdapter().getItemCount() == 2);
    }

    @Test
    public void buyingOneSpecKeepsTheOtherSpecInTheCart() throws InterruptedException {
        ProductActivity product = dressPage();
        View page = product.getWindow().getDecorView();
        pickRedM(page);
        // Red M goes to the cart; size L is then picked on the same page and bought directly.
        page.findViewById(R.id.pro_info_join_car).performClick();
        find(page, "L").performClick();
        ServerRule.await(() -> text(page, R.id.pro_select_spec).equals("颜色:红色 尺码:L"));

        page.findViewById(R.id.pro_info_buy).performClick();
        SubmitOrderActivity submit = next(product, SubmitOrderActivity.class);
        View form = submit.getWindow().getDecorView();
        ServerRule.await(() -> form.findViewById(R.id.edit_addr_layout).isShown());
        saveAddress(form);
        form.findViewById(R.id.submit).performClick();
        ServerRule.await(submit::isFinishing);
        // Only the bought spec leaves the cart, so the red M line is still there.
        assertEquals(1, cart(submit).size());
        assertEquals("颜色:红色 尺码:M", cart(submit).get(0).getProductInfos().get(0).getSpecVal());
    }

    @Test
    public void shopIntroListsTheShopsVouchersToTake() throws Exception {
        ShopInfo info = new ShopInfo();
        // The shop row is passed from Gson to org.json as a string to fill the older ShopInfo
        // model.
        info.initFromJson(new JSONObject(rule.server.store().find("shops", "id", 1).toString()));
        ShopIntroActivity intro = Robolectric.buildActivity(ShopIntroActivity.class, new Intent().putExtra("shopInfo", info)).setup().get();
        View root = intro.getWindow().getDecorView();
        ServerRule.await(() -> find(root, "10.0元") != null && find(root, "5.0元") != null);
        View take = ((View) find(root, "10.0元").getParent()).findViewById(R.id.cash_get_iv);

        // logged out it asks for a login
        take.performClick();
        // peek does not consume the intent, so the next line can still read it.
        ServerRule.await(() -> shadowOf(intro).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        rule.login();
        take.performClick();
        ServerRule.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Taking the 10-yuan voucher records cashDollId 2 for user 1.
        assertEquals(2, rule.server.store().find("userCashDolls", "userId", 1).get("cashDollId").getAsLong());
        take.performClick();
        // A second take of the same voucher is refused by the server, which still has a single
        // row.
        ServerRule.await(() -> "你已经领取了当前店铺该批次抵金劵，请查看你的抵金劵！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rule.server.store().table("userCashDolls").size());
    }
}
