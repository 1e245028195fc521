/*
 * Drives the older home screen's sign-in, shake and scratch-card games in Robolectric against the
 * fake server held by ServerRule, checking both what the screens show and what the server's store
 * records. The @Before method logs in before each test, so the store's user with id 1 is the one
 * whose points, money and vouchers change. Screens are reached as a user would reach them: open
 * taps an entry on a caller, reads the intent Robolectric recorded and builds the started activity
 * from that intent. Server answers arrive asynchronously, so each check that depends on them polls
 * with ServerRule.await instead of asserting at once.
 */
package com.mellavo.weidiangg.jobs;

import static com.mellavo.weidiangg.jobs.ScreenTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.ActivityCenterActivity;
import com.mellavo.weidiangg.activity.HomeActivity;
import com.mellavo.weidiangg.activity.MyGGActivity;
import com.mellavo.weidiangg.activity.ProductActivity;
import com.mellavo.weidiangg.activity.RubberActivity;
import com.mellavo.weidiangg.activity.SignHistoryActivity;
import com.mellavo.weidiangg.activity.SignInActivity;
import com.mellavo.weidiangg.activity.WaggleActivity;
import com.mellavo.weidiangg.activity.WaggleResultActivity;
import com.mellavo.weidiangg.http.ServerRule;
import com.mellavo.weidiangg.model.ProductInfo;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** The older version's sign-in and games, opened from the older home (HomeActivity) and "my" tab (MyGGActivity). */
@RunWith(RobolectricTestRunner.class)
public class OldGamesTest {

    /**
     * JUnit builds a new instance of the class, and so a new ServerRule, for each test. The
     * assertions rely on the seeded values, such as 20 points and 100 money for user 1, when a
     * test begins.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    @Before
    public void logIn() throws InterruptedException {
        // Runs before each test so every screen opened below sees a logged-in user.
        rule.login();
    }

    /**
     * Reads user 1 from the server's store, so the asserts check what the server recorded rather
     * than what a screen shows; each call looks the user up again.
     */
    private JsonObject user() {
        return rule.server.store().find("users", "id", 1);
    }

    /** Taps the entry on the caller and opens the screen it starts. */
    private static <T extends Activity> T open(Activity caller, int entry, Class<T> screen) {
        // The click only records the start request; nothing launches until buildActivity below. If
        // the click starts nothing, getNextStartedActivity returns null and next.getComponent()
        // throws a NullPointerException instead of failing the assert.
        caller.findViewById(entry).performClick();
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The recorded intent is passed on so its extras reach the new screen; setup takes it
        // through create, start and resume before the caller looks at its views.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void signsInOnceADayForTheSettingsPointsAndKeepsTheDay() throws InterruptedException {
        // Sign-in opens from the older home's sign_in_linear entry.
        SignInActivity screen = open(home(), R.id.sign_in_linear, SignInActivity.class);
        View root = screen.getWindow().getDecorView();
        // The expected award comes from the first signSets row rather than a fixed number, so the
        // test follows whatever the store is seeded with.
        int point = rule.server.store().table("signSets").get(0).get("point").getAsInt();
        // Compares text: if point is 5, the label must read exactly "5", and the loading dialog
        // must be gone.
        ServerRule.await(() -> ScreenTaps.loaded() && ("" + point).equals(text(root, R.id.sign_in_info_integral)));
        // 20 is the point total user 1 holds before signing in.
        assertEquals("20", text(root, R.id.sign_in_info_integral_now));
        // the info frame is placed on the row the layout gave it, not at the top
        assertNotEquals(0, ((ViewGroup.MarginLayoutParams) screen.findViewById(R.id.sign_in_info_frame).getLayoutParams()).topMargin);

        screen.findViewById(R.id.sign_in_btn).performClick();
        // After one sign-in the shown total is 20 plus the award, e.g. 25 for an award of 5.
        ServerRule.await(() -> ("" + (20 + point)).equals(text(root, R.id.sign_in_info_integral_now)) && ScreenTaps.loaded());
        assertEquals("明日签到", text(root, R.id.sign_in_right_now));
        // The store must agree with the label.
        assertEquals(20 + point, user().get("integral").getAsInt());

        screen.findViewById(R.id.sign_in_btn).performClick();
        // A second tap on the same day is refused with a toast, and the stored total stays the
        // same.
        ServerRule.await(() -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20 + point, user().get("integral").getAsInt());

        // the day in the history of the "my" tab, and today's sign-in for the newer activity centre too
        SignHistoryActivity history = open(Robolectric.buildActivity(MyGGActivity.class).setup().get(), R.id.my_gg_sign_in, SignHistoryActivity.class);
        // Today's row is found by LocalDate.toString(), the yyyy-MM-dd form, so the history must
        // print dates in that form.
        ServerRule.await(() -> ScreenTaps.find(history.getWindow().getDecorView(), LocalDate.now().toString()) != null);
        ActivityCenterActivity centre = Robolectric.buildActivity(ActivityCenterActivity.class).setup().get();
        // The newer activity centre reads the same sign-in record, and its label only reads the
        // next-day text once today is signed.
        ServerRule.await(() -> "明日签到可领".equals(text(centre.getWindow().getDecorView(), R.id.today_test)));
    }

    @Test
    public void aShakeShowsItsPrizeAndItsProduct() throws InterruptedException {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Robolectric's SensorManager has no sensors until one is added, so the accelerometer is
        // added before the shake screen is opened.
        sensors.addSensor(accelerometer);
        WaggleActivity waggle = open(home(), R.id.waggle_linear, WaggleActivity.class);
        // at rest, then 100 ms later a jolt of 25 m/s² on x
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.8f}).build());
        // The paused main looper and its clock only advance when idled, so this spaces the two
        // readings 100 ms apart.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 0f, 9.8f}).build());
        // Another 240 ms lets any delayed main-looper work run; by then the result screen must
        // have been requested.
        ShadowLooper.idleMainLooper(240, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(waggle).getNextStartedActivity();
        assertEquals(WaggleResultActivity.class.getName(), next.getComponent().getClassName());

        // Built from the recorded intent so the result screen gets the extras the shake screen
        // sent.
        WaggleResultActivity result = Robolectric.buildActivity(WaggleResultActivity.class, next).setup().get();
        View root = result.getWindow().getDecorView();
        ServerRule.await(() -> text(root, R.id.waggle_result_info).startsWith("恭喜您摇到"));
        // The expected text is rebuilt from the store: the first cashDraws row gives the amount
        // and the product, and the product gives the shop.
        JsonObject draw = rule.server.store().table("cashDraws").get(0);
        JsonObject product = rule.server.store().find("products", "id", draw.get("productId").getAsLong());
        JsonObject shop = rule.server.store().find("shops", "id", product.get("shopId").getAsLong());
        // Concatenating a double prints 1.5 as "1.5" and 2 as "2.0", so the screen must format the
        // amount the same way.
        assertEquals("恭喜您摇到" + draw.get("onesMoney").getAsDouble() + "元，本次现金由" + shop.get("name").getAsString() + "提供",
                text(root, R.id.waggle_result_info));
        assertEquals(product.get("name").getAsString(), text(root, R.id.waggle_result_produce_name));
        // The prize is added to the user's stored money: the seeded 100 plus the amount, compared
        // within 0.001 to allow for rounding.
        assertEquals(100 + draw.get("onesMoney").getAsDouble(), user().get("money").getAsDouble(), 0.001);

        result.findViewById(R.id.waggle_result_produce_look).performClick();
        next = shadowOf(result).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
        // The product page gets the whole ProductInfo as a Serializable extra; only its id is
        // checked against the drawn product.
        assertEquals(product.get("id").getAsLong(), ((ProductInfo) next.getSerializableExtra("productInfo")).id);
    }

    /** Opens the scratch card and wipes a finger across its middle; returns the card. */
    private static TextView scratch() throws InterruptedException {
        // Shared by the two scratch tests; it makes no asserts and leaves the dialog the stroke
        // opens for the caller.
        RubberActivity screen = open(home(), R.id.rubber_linear, RubberActivity.class);
        TextView card = screen.findViewById(R.id.home_rubber_view);
        // Card text starting with "￥ " shows that the voucher value has arrived.
        ServerRule.await(() -> card.getText().toString().startsWith("￥ ") && ScreenTaps.loaded());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the card takes its size and shows

        // All three events share the down time t, and their event times step by 50 ms so they
        // follow in order.
        long t = SystemClock.uptimeMillis();
        // The stroke crosses the whole width at half height, e.g. x from 0 to 600 at y 100 on a
        // 600 by 200 card; width and height are 0 until the card is laid out, hence the idle
        // above.
        float y = card.getHeight() / 2f;
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, card.getWidth(), y, 0));
        return card;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // scratching draws into the card's mask
    public void aScratchTakesItsVoucher() throws InterruptedException {
        TextView card = scratch();
        // The latest dialog is taken to be the one the stroke opened.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // What the user saw is captured before the voucher is taken, joined by spaces so one
        // assert below compares the card text, shop name and dialog price.
        String shown = card.getText() + " " + text(dialog, R.id.shop_name) + " " + text(dialog, R.id.shop_price);
        dialog.findViewById(R.id.rubber_get).performClick();
        ServerRule.await(() -> "领取成功,您可以继续刮奖".equals(ShadowToast.getTextOfLatestToast()));
        // The first userCashDolls row is read, so the store must hold no taken vouchers before
        // this one.
        JsonObject taken = rule.server.store().table("userCashDolls").get(0);
        assertEquals(1, taken.get("userId").getAsInt());
        JsonObject doll = rule.server.store().find("cashDolls", "id", taken.get("cashDollId").getAsLong());
        double value = doll.get("value").getAsDouble();
        // The card shows "￥ " with a space before the value and the dialog price has none, e.g. a
        // value of 5.0 gives "￥ 5.0 <shop name> ￥5.0".
        assertEquals("￥ " + value + " " + rule.server.store().find("shops", "id", doll.get("shopId").getAsLong()).get("name").getAsString() + " ￥" + value, shown);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharingATakenVoucherTellsItsValueWhileTheNextCardIsMissing() throws InterruptedException {
        scratch();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The price is read before the next card is requested, so it belongs to the voucher being
        // taken.
        String price = text(dialog, R.id.shop_price);
        // With every prize weight at 0, the next-card request that follows taking this voucher has
        // nothing to draw and answers with the not-started toast.
        rule.server.store().table("prizes").forEach(p -> p.addProperty("weight", 0)); // no next card
        dialog.findViewById(R.id.rubber_get).performClick();
        ServerRule.await(() -> "活动暂未开始".equals(ShadowToast.getTextOfLatestToast()));
        dialog.findViewById(R.id.share).performClick();
        // The share is checked through what the app logs under the ShareAction tag; only the last
        // entry counts.
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareAction");
        // substring(1) drops the one-character ￥, so "￥5.0" is looked for as "5.0".
        assertTrue(shared.get(shared.size() - 1).msg.contains("刚抢到了" + price.substring(1) + "元红包"));
    }
}
