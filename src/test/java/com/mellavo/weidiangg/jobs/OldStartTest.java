/*
 * Runs the older app flow: the splash MainLoadingActivity, the MainGroupActivity that hosts four
 * tab screens through a LocalActivityManager, the login gate of the my tab, and the hot-key search
 * chain. start switches the SDK sandbox flags off before any activity is built, then follows the
 * splash to the group. shown reads which tab activity the group is displaying, and the tab tests
 * check the result through it rather than through started intents. The search test follows
 * recorded intents from screen to screen instead.
 */
package com.mellavo.weidiangg.jobs;

import static com.mellavo.weidiangg.jobs.ScreenTaps.find;
import static com.mellavo.weidiangg.jobs.ScreenTaps.tap;
import static com.mellavo.weidiangg.jobs.ScreenTaps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.sdksandbox.flags.CustomFeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.HomeActivity;
import com.mellavo.weidiangg.activity.HotSearchActivity;
import com.mellavo.weidiangg.activity.LoginActivity;
import com.mellavo.weidiangg.activity.MainGroupActivity;
import com.mellavo.weidiangg.activity.MainLoadingActivity;
import com.mellavo.weidiangg.activity.MyGGActivity;
import com.mellavo.weidiangg.activity.PromoActivity;
import com.mellavo.weidiangg.activity.SearchResultActivity;
import com.mellavo.weidiangg.activity.SearchSecondActivity;
import com.mellavo.weidiangg.activity.UserSettingActivity;
import com.mellavo.weidiangg.http.ServerRule;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The older version: its splash, the four tabs of MainGroupActivity, the login gate of tab 3 and the hot-key search. */
@RunWith(RobolectricTestRunner.class)
public class OldStartTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /** Opens MainLoadingActivity and, after its splash, the MainGroupActivity it starts. */
    public static ActivityController<MainGroupActivity> start() throws ReflectiveOperationException {
        // The group's LocalActivityManager starts the tabs through ActivityThread, which on SDK 35
        // first asks the SDK sandbox (flag on) for a package name that Robolectric cannot give: off.
        Field flags = Flags.class.getDeclaredField("FEATURE_FLAGS");
        flags.setAccessible(true);
        flags.set(null, new CustomFeatureFlags((flag, value) -> false));
        MainLoadingActivity loading = Robolectric.buildActivity(MainLoadingActivity.class).setup().get();
        // Idles the main looper 3 seconds so the splash's delayed start of the group runs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainGroupActivity.class.getName(), next.getComponent().getClassName());
        // Returns the controller so a caller can pause and resume the group.
        return Robolectric.buildActivity(MainGroupActivity.class, next).setup();
    }

    /** The screen the group shows now. */
    private static Activity shown(MainGroupActivity group) {
        // The LocalActivityManager's current activity is the tab content now displayed.
        return group.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void splashLeadsToTheGroupWhoseTabsOpenTheirScreens() throws Exception {
        // Logged in first, so the my tab opens without the login gate.
        rule.login();
        MainGroupActivity group = start().get();
        View root = group.getWindow().getDecorView();
        assertEquals(HomeActivity.class, shown(group).getClass());
        // the home tab shows the server's top products
        ServerRule.await(() -> shown(group).findViewById(R.id.home_produce).isShown());

        // Labels and screens pair by index; home comes last so the loop ends where it began.
        String[] tabs = {"热搜", "返利专场", "我的微购", "首页"};
        Class<?>[] screens = {HotSearchActivity.class, PromoActivity.class, MyGGActivity.class, HomeActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(root, tabs[i]);
            assertEquals(screens[i], shown(group).getClass());
            for (String tab : tabs) {
                // Only the tapped label in conn_grid may be selected; the label is the assert
                // message, so a failure names the tab.
                assertEquals(tab, tab.equals(tabs[i]), find(group.findViewById(R.id.conn_grid), tab).isSelected());
            }
        }
    }

    @Test
    public void myTabAsksForLoginShowsTheUserAndClosesOnLogout() throws Exception {
        // No login here, so the my tab must hit the gate.
        ActivityController<MainGroupActivity> controller = start();
        MainGroupActivity group = controller.get();
        tap(group.getWindow().getDecorView(), "我的微购");
        Intent login = shadowOf(group).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The gate starts LoginActivity and leaves home shown.
        assertEquals(HomeActivity.class, shown(group).getClass());

        rule.login(login);
        // Resuming the group after login makes it show MyGGActivity.
        controller.pause().resume();
        MyGGActivity my = (MyGGActivity) shown(group);
        assertEquals("演示用户", text(my.getWindow().getDecorView(), R.id.my_gg_user_name));
        // The seeded wallet of 100 shows as a double's text, "100.0".
        assertEquals("100.0", text(my.getWindow().getDecorView(), R.id.my_gg_purse_money));

        // logging out on the settings screen takes the group home, and the tab is closed again
        Robolectric.buildActivity(UserSettingActivity.class).setup().get().findViewById(R.id.exit).performClick();
        // Idling lets work that logout posted reach the group.
        ShadowLooper.idleMainLooper();
        assertEquals(HomeActivity.class, shown(group).getClass());
        tap(group.getWindow().getDecorView(), "我的微购");
        // With no user again, the my tab stays on home.
        assertEquals(HomeActivity.class, shown(group).getClass());
    }

    @Test
    public void hotTypeAndKeyReachTheResults() throws Exception {
        HotSearchActivity hot = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        View root = hot.getWindow().getDecorView();
        // Waits for the hot types to arrive from the server.
        ServerRule.await(() -> find(root, "女装") != null);
        tap(root, "女装");
        Intent next = shadowOf(hot).getNextStartedActivity();
        assertEquals(SearchSecondActivity.class.getName(), next.getComponent().getClassName());

        SearchSecondActivity second = Robolectric.buildActivity(SearchSecondActivity.class, next).setup().get();
        View keys = second.getWindow().getDecorView();
        // The tapped type becomes the second screen's title.
        assertEquals("女装", text(keys, R.id.head_title));
        ServerRule.await(() -> find(keys, "连衣裙") != null);
        tap(keys, "连衣裙");
        next = shadowOf(second).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        // The tapped key becomes the result screen's title.
        assertEquals("连衣裙", text(result.getWindow().getDecorView(), R.id.title));
    }
}
