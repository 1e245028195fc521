/*
 * Drives AddressActivity and EditAddressActivity against the stub server after logging in. Before
 * each test, two addresses for user 1 are seeded, and only the first is the default. tap
 * dispatches real touch events through the RecyclerView rather than calling performClick.
 * ServerRule.await runs the main looper until server answers have reached the adapter or a toast.
 * The assertions check both the rendered rows and the server's addresses table, and one test
 * checks the screen's result intent.
 */
package com.mellavo.weidiangg.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.AddressActivity;
import com.mellavo.weidiangg.activity.EditAddressActivity;
import com.mellavo.weidiangg.entry.Address;
import com.mellavo.weidiangg.http.ServerRule;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The address book lists, adds, sets the default and hands an address to checkout. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Before
    public void twoAddresses() throws InterruptedException {
        rule.login();
        // 张三 is the default, and the tests expect it at row 0 with set_default selected.
        address(rule, "张三", "13900000001", "北京市朝阳区建国路88号", 1);
        address(rule, "李四", "13900000002", "上海市浦东新区张杨路500号", 0);
    }

    /** Puts an address of the demo user into the server's store. */
    static void address(ServerRule rule, String name, String phone, String address, int isDefault) {
        // The store takes plain JSON, so fields carry the names the server reads. userId 1 is the
        // user that rule.login signs in.
        JsonObject a = new JsonObject();
        a.addProperty("userId", 1);
        a.addProperty("name", name);
        a.addProperty("phone", phone);
        a.addProperty("address", address);
        a.addProperty("isDefault", isDefault);
        rule.server.store().insert("addresses", a);
    }

    /** Taps the row at position of a list (or its child view childId, 0 for the row) as a finger does. */
    static void tap(RecyclerView list, int position, int childId) {
        // Idling first lets pending layout run, because findViewByPosition returns null for a row
        // that has not been laid out.
        ShadowLooper.idleMainLooper();
        View row = list.getLayoutManager().findViewByPosition(position);
        View target = childId == 0 ? row : row.findViewById(childId);
        int[] at = new int[2];
        int[] base = new int[2];
        target.getLocationInWindow(at);
        list.getLocationInWindow(base);
        // Window positions are made relative to the list and aimed at the target's centre. For
        // example, a target at window x 40 with width 100, in a list at window x 0, gives x = 40 -
        // 0 + 50 = 90.
        float x = at[0] - base[0] + target.getWidth() / 2f;
        float y = at[1] - base[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes at the same point 50 ms after the DOWN, so it reads as a short tap, not a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView list(AddressActivity screen, int size) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.address_list);
        // Waits for the exact row count, because the adapter fills only once the server answers.
        ServerRule.await(() -> list.getAdapter().getItemCount() == size);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsAddsAndSetsTheDefault() throws InterruptedException {
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView list = list(screen, 2);
        // Lets the fetched rows lay out before their text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("收货人：张三", text(list, 0, R.id.name));
        assertTrue(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.set_default).isSelected());

        screen.findViewById(R.id.add_address).performClick();
        // Robolectric records the started intent without launching it, so EditAddressActivity is
        // built by hand from that intent.
        Intent add = shadowOf(screen).getNextStartedActivity();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, add).setup().get();
        ((EditText) edit.findViewById(R.id.name)).setText("王五");
        ((EditText) edit.findViewById(R.id.phone)).setText("13900000003");
        ((EditText) edit.findViewById(R.id.full_address)).setText("广州市天河区天河路88号");
        edit.findViewById(R.id.right).performClick();
        ServerRule.await(edit::isFinishing);
        // Saving finishes with result code 1. receiveResult hands that code back to the list
        // screen, which must then show 3 rows.
        assertEquals(1, shadowOf(edit).getResultCode());
        shadowOf(screen).receiveResult(add, 1, null);
        list(screen, 3);

        // Row 2 holds the new 王五 address. The wait covers the success toast, the count of 3, and
        // 王五 moving to the top.
        tap(list, 2, R.id.set_default);
        ServerRule.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())
                && list.getAdapter().getItemCount() == 3 && text(list, 0, R.id.name).equals("收货人：王五"));
        // Exactly one default must remain on the server, so setting a new one cleared 张三's flag.
        List<JsonObject> defaults = rule.server.store().where("addresses", a -> a.get("isDefault").getAsInt() == 1);
        assertEquals(1, defaults.size());
        assertEquals("王五", defaults.get(0).get("name").getAsString());
        // Only row 0 shows set_default as selected.
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 0, list.getLayoutManager().findViewByPosition(i).findViewById(R.id.set_default).isSelected());
        }
    }

    @Test
    public void deletingTheDefaultShowsTheOneTheServerMadeDefault() throws InterruptedException {
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView list = list(screen, 2);
        // Deletes the default row; the deletion goes ahead only after sure is pressed in the
        // confirmation popup.
        tap(list, 0, R.id.delete);
        ScreenTaps.popup().findViewById(R.id.sure).performClick();
        // Waits until one row is left and it shows as default, which means the server promoted 李四
        // and the screen reloaded.
        ServerRule.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 1
                && list.getLayoutManager().findViewByPosition(0) != null
                && list.getLayoutManager().findViewByPosition(0).findViewById(R.id.set_default).isSelected());
        assertEquals("收货人：李四", text(list, 0, R.id.name));
        assertEquals(1, rule.server.store().table("addresses").size());
    }

    @Test
    public void pickingForCheckoutHandsTheAddressBack() throws InterruptedException {
        // With isPay set, tapping a row (childId 0 means the row itself) finishes the screen with
        // code 1. The tapped Address is returned as the serializable extra "address".
        Intent pick = new Intent().putExtra("isPay", true);
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        tap(list(screen, 2), 1, 0);
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
        Address picked = (Address) shadowOf(screen).getResultIntent().getSerializableExtra("address");
        assertEquals("李四", picked.getName());
        assertEquals("上海市浦东新区张杨路500号", picked.getAddress());
    }

    @Test
    public void aWrongPhoneIsRefusedBeforeSaving() throws InterruptedException {
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.name)).setText("王五");
        ((EditText) edit.findViewById(R.id.phone)).setText("2390000000");
        ((EditText) edit.findViewById(R.id.full_address)).setText("广州市天河区天河路88号");
        edit.findViewById(R.id.right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rule.server.store().table("addresses").size());
    }
}
