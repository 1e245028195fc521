/*
 * Tests two cash games and their effect on the server and the app: a shake on WaggleCashActivity
 * credits user 1's money, and a scratch on RedCashActivity reveals a coupon that a button adds to
 * the user's coupons. Each test logs in first. The tests then drive the screens with synthetic
 * sensor, touch and click events. They wait for a popup or toast that shows the server has
 * answered. After that they compare the server's store, the local Realm copies and the text on
 * screen.
 */
package com.mellavo.weidiangg.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.RedCashActivity;
import com.mellavo.weidiangg.activity.WaggleCashActivity;
import com.mellavo.weidiangg.db.TakeCashDb;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.http.ServerRule;

import io.realm.Realm;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** A shake draws money into the wallet; the scratch card's coupon can be taken into the user's coupons. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * Owns the fake server; every expected value below is read back from rule.server.store()
     * rather than hard-coded, except the starting balance of 100.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    @Before
    public void logIn() throws InterruptedException {
        // Runs before every test, so each screen below acts for logged-in user 1.
        rule.login();
    }

    private double serverMoney() {
        // Reads the balance the server stored for user 1, independent of what the app shows or
        // caches.
        return rule.server.store().find("users", "id", 1).get("money").getAsDouble();
    }

    /** Opens the shake screen and shakes the phone (the accelerometer reads 20 m/s² on x). */
    private void shake() {
        // The accelerometer is added to the shadow manager before the activity is set up, so the
        // listener the activity registers during setup has a sensor to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        Robolectric.buildActivity(WaggleCashActivity.class).setup();
        // One event of 20 on x, with gravity's 9.8 on z, is the whole shake.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20f, 0f, 9.8f}).build());
    }

    @Test
    public void shakeDrawsMoneyIntoTheWallet() throws InterruptedException {
        shake();
        // The popup shows only after the server has answered the draw, so nothing in the store is
        // read before it appears.
        ServerRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        JsonObject draw = rule.server.store().table("cashDraws").get(0);
        // The test does not fix the amount won, so every later check is built from the amount the
        // server recorded.
        double won = draw.get("onesMoney").getAsDouble();
        // Worked case: a draw of 0.35 on a balance of 100 must leave 100.35; the 0.001 delta
        // absorbs double rounding.
        assertEquals(100 + won, serverMoney(), 0.001);
        assertEquals("摇现金", rule.server.store().table("purseRecords").get(0).get("way").getAsString());
        PopupWindow result = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The expected text concatenates a double, so 0.35 reads "0.35" and a whole amount such as
        // 1 reads "1.0".
        assertEquals("恭喜" + won + "元现金已存入您的钱包！", ((TextView) result.getContentView().findViewById(R.id.remind)).getText().toString());
        // The product named in the popup is the one the draw row points to through productId.
        assertEquals(rule.server.store().find("products", "id", draw.get("productId").getAsLong()).get("name").getAsString(),
                ((TextView) result.getContentView().findViewById(R.id.pro_name)).getText().toString());
        // The app's local Realm user must hold the same balance as the server after the draw.
        assertEquals(serverMoney(), new UserDb(Realm.getDefaultInstance()).getUserInfo(1L).getMoney(), 0.001);
    }

    @Test
    public void noMoreShakesAfterOneYuanADay() throws InterruptedException {
        // A draw of 1.0 for user 1, already on record for today, is what makes the server refuse
        // the next shake.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("userId", 1);
        earlier.addProperty("onesMoney", 1.0);
        // Built from LocalDate.now(), so the row is dated today whatever day the test runs, as
        // "yyyy-MM-dd 08:00:00".
        earlier.addProperty("dateTime", LocalDate.now() + " 08:00:00");
        rule.server.store().insert("cashDraws", earlier);
        shake();
        // The refusal arrives as a toast; no result popup must have been shown and the balance
        // must stay at 100.
        ServerRule.await(() -> "今天的现金已经摇完了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(100, serverMoney(), 0.001);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // scratching draws into the card's bitmap
    public void scratchedCouponIsTakenIntoTheUsersCoupons() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the card begins loading
        // its coupon at once.
        RedCashActivity screen = Robolectric.buildActivity(RedCashActivity.class).setup().get();
        TextView card = screen.findViewById(R.id.rubber_view);
        // The card's text starts with "恭喜您" only once the coupon has arrived from the server.
        ServerRule.await(() -> card.getText().toString().startsWith("恭喜您"));
        screen.findViewById(R.id.shave).performClick();
        // Runs work the click posted to the main thread before any finger touches the card.
        ShadowLooper.idleMainLooper();
        // After one full-width stroke the card counts as scratched, and the take-coupon button row
        // appears.
        scratch(card);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_cash_linear).getVisibility());
        // The text is captured before taking the coupon so it can be checked against the value the
        // server records.
        String shown = card.getText().toString();

        screen.findViewById(R.id.get_cash).performClick();
        ServerRule.await(() -> "领取成功，快去使用吧~".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject taken = rule.server.store().table("userCashDolls").get(0);
        assertEquals(1, taken.get("userId").getAsInt());
        // The shown text is two lines, and the coupon value is printed as an int, so a value of 5
        // reads "恭喜您\n获得￥5优惠券一张".
        assertEquals("恭喜您\n获得￥" + taken.get("value").getAsInt() + "优惠券一张", shown);
        // The taken coupon must also be in the app's local Realm, looked up by the cashDollId the
        // server stored.
        assertNotNull(new TakeCashDb(Realm.getDefaultInstance()).getCash(taken.get("cashDollId").getAsLong()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_linear).getVisibility());
    }

    /** Draws a finger across the middle of the card. */
    private static void scratch(View card) {
        // All three events share down time t, and their event times rise by 50 ms steps so the
        // view sees an ordered gesture.
        long t = SystemClock.uptimeMillis();
        float y = card.getHeight() / 2f;
        // Coordinates are relative to the card because the events go straight to it: from x 0 to
        // its full width at half its height.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, card.getWidth(), y, 0));
    }
}
