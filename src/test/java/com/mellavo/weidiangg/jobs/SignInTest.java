/*
 * Drives ActivityCenterActivity against ServerRule's fake server and compares the screen's texts
 * with user 1's integral field and the signs table. The screen loads two things on start, the
 * user's points and today's offer, and open waits for the offer before checking the starting total
 * of 20. The expected offers (2, then 4, and with a three-day streak 8, then 10) fit twice the day
 * of the streak. A second sign-in on the same day changes nothing. When logged out, both start
 * requests lead to one login screen, and after login both are run again.
 */
package com.mellavo.weidiangg.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.ActivityCenterActivity;
import com.mellavo.weidiangg.activity.LoginActivity;
import com.mellavo.weidiangg.http.ServerRule;

import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Signing in at the activity centre adds the day's points to the user on the server, once a day. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The tests expect user 1, the user that login signs in, to start with 20 points.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    private ActivityCenterActivity screen;

    private String text(int id) {
        // The cast assumes every id passed here is a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int points() {
        // Reads the stored total from the server, not from the screen, so the two can be checked
        // against each other.
        return rule.server.store().find("users", "id", 1).get("integral").getAsInt();
    }

    /** Logs in, opens the activity centre and waits until it offers the given points for today. */
    private void open(String offered) throws InterruptedException {
        rule.login();
        screen = Robolectric.buildActivity(ActivityCenterActivity.class).setup().get();
        // The offer arrives from the server after setup, so it is polled rather than read at once.
        ServerRule.await(() -> offered.equals(text(R.id.today_integral)));
        assertEquals("今日签到可领", text(R.id.today_test));
        assertEquals("20", text(R.id.my_integral));
    }

    @Test
    public void signingInAddsTheDaysPointsOnceADay() throws InterruptedException {
        open("2");
        // Signing in on day 1 earns 2 points, so 20 + 2 = 22, and tomorrow's offer becomes 4.
        screen.findViewById(R.id.sign_in_relative).performClick();
        // day 2 of the streak
        ServerRule.await(() -> "22".equals(text(R.id.my_integral)) && "明日签到可领".equals(text(R.id.today_test))
                && "4".equals(text(R.id.today_integral)));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(22, points());

        // A second tap on the same day is refused with a toast.
        screen.findViewById(R.id.sign_in_relative).performClick();
        ServerRule.await(() -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(22, points());
        // Exactly one sign-in row exists, so the refused tap stored nothing.
        assertEquals(1, rule.server.store().table("signs").size());
        assertEquals("22", text(R.id.my_integral));
    }

    @Test
    public void loggedOutBothStartRequestsOpenOneLoginAndTheScreenStaysAfterIt() throws InterruptedException {
        // No login here, so both start requests fail.
        screen = Robolectric.buildActivity(ActivityCenterActivity.class).setup().get();
        // Each failed request shows a toast, so two toasts mean both requests have come back.
        ServerRule.await(() -> ShadowToast.shownToastCount() == 2);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Only one login screen was started, although two requests failed.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // Finishes a login on a LoginActivity built from the intent the screen sent.
        LoginActivity login = rule.login(asked.intent);
        // Hands the login's result code back to the screen as its onActivityResult would receive
        // it.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(login).getResultCode(), null);
        // both requests are replayed: the user's points and today's offer show
        ServerRule.await(() -> "20".equals(text(R.id.my_integral)) && "2".equals(text(R.id.today_integral)));
        // The screen must stay open after the login result instead of finishing.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aStreakFromYesterdayEarnsTheNextDaysPoints() throws InterruptedException {
        JsonObject yesterday = new JsonObject();
        yesterday.addProperty("userId", 1);
        // Gives a date in the form yyyy-MM-dd HH:mm:ss dated yesterday by the test machine's
        // clock, so the streak counts as unbroken today.
        yesterday.addProperty("createDate", LocalDate.now().minusDays(1) + " 08:00:00");
        yesterday.addProperty("days", 3);
        // The 6 points recorded for day 3 fit the two-per-day rule.
        yesterday.addProperty("point", 6);
        rule.server.store().insert("signs", yesterday);

        open("8"); // day 4
        screen.findViewById(R.id.sign_in_relative).performClick();
        // tomorrow: day 5
        ServerRule.await(() -> "28".equals(text(R.id.my_integral)) && "10".equals(text(R.id.today_integral)));
        // 20 starting points plus the 8 earned on day 4 give 28.
        assertEquals(28, points());
    }
}
