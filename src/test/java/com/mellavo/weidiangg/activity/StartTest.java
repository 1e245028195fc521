/*
 * Robolectric tests of the launch flow and the main screen's tabs, each run with ServerRule in
 * place. start drives LoadingActivity's countdown on the main looper, checks that it opens
 * MainActivity and finishes itself, then builds MainActivity from that exact intent. The first
 * test uses start to check the category and city caches and every tab. The second checks that
 * leaving during the countdown starts nothing later. The third checks the tabs again after one
 * MainActivity is destroyed and a new one is built.
 */
package com.mellavo.weidiangg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.db.CategoryDb;
import com.mellavo.weidiangg.db.CityDb;
import com.mellavo.weidiangg.fargment.MainCarFrag;
import com.mellavo.weidiangg.fargment.MainMineFrag;
import com.mellavo.weidiangg.fargment.MainRebateFrag;
import com.mellavo.weidiangg.fargment.MainRecommendFrag;
import com.mellavo.weidiangg.http.ServerRule;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The launcher's countdown leads to MainActivity, which caches categories and cities. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * JUnit applies the rule around each test in this class.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Starts the app from its launcher screen and returns the main screen it opens. The tabs are
     * singletons in static fields that an earlier test's MainActivity (never destroyed) still holds,
     * so they are forgotten first.
     */
    public static MainActivity start() throws ReflectiveOperationException {
        forgetTabs();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // This advances the main looper's clock by 4 s so the countdown's posted steps run before
        // the started intent is read.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());
        // Building from next gives MainActivity the same intent, extras included, that the
        // launcher sent.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Each listed tab class must declare a static field named fragment, or getDeclaredField
     * throws. Setting it to null makes the next MainActivity create fresh tab instances.
     */
    private static void forgetTabs() throws ReflectiveOperationException {
        for (Class<?> tab : new Class<?>[]{MainRecommendFrag.class, MainRebateFrag.class, MainCarFrag.class, MainMineFrag.class}) {
            Field fragment = tab.getDeclaredField("fragment");
            fragment.setAccessible(true);
            fragment.set(null, null);
        }
    }

    @Test
    public void launcherReachesMainWhichCachesCategoriesAndCities() throws Exception {
        MainActivity main = start();
        CategoryDb categories = new CategoryDb(Realm.getDefaultInstance());
        CityDb cities = new CityDb(Realm.getDefaultInstance());
        // Caching runs asynchronously, so the test waits until both the category and the city
        // tables have rows.
        ServerRule.await(() -> !categories.noData() && !cities.getAllCity().isEmpty());
        // the server's categories and the added "全部"
        assertEquals(rule.server.store().table("categories").size() + 1, categories.getCategory().size());

        // For each tab in order, a click must move the pager to the same index and mark that tab
        // selected. The adapter's page at that index must be added and have a view.
        int[] tabs = {R.id.main_recommend, R.id.main_rebate, R.id.main_car, R.id.main_mine};
        ViewPager pager = main.findViewById(R.id.container);
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(main.findViewById(tabs[i]).isSelected());
            Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertTrue(tab.isAdded() && tab.getView() != null);
        }
        // Real time passes first, then posted tasks run, so any delayed activity start shows up.
        // The loop then drains every started intent and rejects LoginActivity.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals("nobody logged in: no tab asks for a login by itself",
                    LoginActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void backDuringTheCountdownOpensNothingLater() {
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        // Back is pressed one second into the countdown and the activity is destroyed. The
        // remaining 4 s of looper time must then start nothing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        loading.get().onBackPressed();
        loading.pause().stop().destroy();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(loading.get()).getNextStartedActivity());
    }

    @Test
    public void theTabsWorkInAReopenedMainScreen() throws Exception {
        forgetTabs();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        int[] tabs = {R.id.main_recommend, R.id.main_rebate, R.id.main_car, R.id.main_mine};
        for (int tab : tabs) {
            first.get().findViewById(tab).performClick();
            ShadowLooper.idleMainLooper();
        }
        // The first screen is fully destroyed before the second is built, so the check below
        // covers tabs created for a reopened MainActivity.
        first.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = again.findViewById(R.id.container);
        for (int i = 0; i < tabs.length; i++) {
            again.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            // The page's view must belong to the new screen's pager, not be left attached
            // elsewhere.
            assertTrue(tab.isAdded() && tab.getView() != null && tab.getView().getParent() == pager);
        }
    }
}
