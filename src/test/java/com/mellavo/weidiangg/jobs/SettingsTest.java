/*
 * Checks name editing in UserSettingActivity against the server's user record. typeName logs in,
 * opens the screen, checks the starting name, opens the name pop-up, types the given name and
 * presses the confirm button. A padded name must arrive trimmed on the server, on screen and in
 * the Realm user row, with result code 1. A name made only of spaces is refused with a toast, the
 * window stays open, and neither the screen nor the server changes.
 */
package com.mellavo.weidiangg.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.UserSettingActivity;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.http.ServerRule;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Changing the name in the user centre (EditPW) reaches the server's user record and shows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Set by typeName and read by both tests afterwards.
     */
    private UserSettingActivity screen;

    /** Opens the user centre and the name window, types the name and presses 确定; returns the window. */
    private PopupWindow typeName(String name) throws InterruptedException {
        rule.login();
        screen = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // The starting name comes from the user that rule.login signed in.
        assertEquals("演示用户", ((TextView) screen.findViewById(R.id.user_real_name)).getText().toString());
        screen.findViewById(R.id.name_layout).performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again
        // The most recent pop-up is the name window just opened by the click.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = window.getContentView();
        ((EditText) content.findViewById(R.id.edit_name)).setText(name);
        content.findViewById(R.id.sure).performClick();
        return window;
    }

    @Test
    public void newNameReachesTheServerAndShows() throws InterruptedException {
        // Surrounding spaces check that the name is trimmed before it is sent.
        PopupWindow window = typeName(" 李小明 ");
        // The window closes as soon as confirm is pressed, before the server answers.
        assertFalse(window.isShowing());
        // Result code 1 is set once the change has been accepted, so it serves as the signal that
        // the request finished.
        ServerRule.await(() -> shadowOf(screen).getResultCode() == 1);
        assertEquals("李小明", rule.server.store().find("users", "id", 1).get("realName").getAsString());
        assertEquals("李小明", ((TextView) screen.findViewById(R.id.user_real_name)).getText().toString());
        // The local Realm copy of user 1 is updated as well.
        assertEquals("李小明", new UserDb(Realm.getDefaultInstance()).getUserInfo(1L).getRealName());
    }

    @Test
    public void emptyNameIsRefusedAndSentNowhere() throws InterruptedException {
        // Spaces alone trim to an empty name, which the screen refuses.
        PopupWindow window = typeName("  ");
        assertTrue(window.isShowing());
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertEquals("演示用户", ((TextView) screen.findViewById(R.id.user_real_name)).getText().toString());
        // The server record is unchanged, showing that nothing was sent.
        assertEquals("演示用户", rule.server.store().find("users", "id", 1).get("realName").getAsString());
    }
}
