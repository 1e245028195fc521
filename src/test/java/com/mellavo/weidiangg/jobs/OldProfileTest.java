/*
 * Exercises the profile screens reached from MyGGActivity against the ServerRule fake server:
 * renaming and a camera picture, a password change, the address book and system messages. There is
 * no @Before login; each test logs in itself, through userInfo or directly. Screens are followed
 * as Android would start them: a click records an intent, and open checks its target class and
 * builds that activity from it. Where a screen must reread data after another screen finishes, the
 * test pauses and resumes its ActivityController. Each server-backed check polls with
 * ServerRule.await before asserting against the store.
 */
package com.mellavo.weidiangg.jobs;

import static com.mellavo.weidiangg.jobs.ScreenTaps.find;
import static com.mellavo.weidiangg.jobs.ScreenTaps.tap;
import static com.mellavo.weidiangg.jobs.ScreenTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.AddressActivity;
import com.mellavo.weidiangg.activity.EditAddrActivity;
import com.mellavo.weidiangg.activity.LoginActivity;
import com.mellavo.weidiangg.activity.MyGGActivity;
import com.mellavo.weidiangg.activity.SysMsgDetailsActivity;
import com.mellavo.weidiangg.activity.SystemMsgActivity;
import com.mellavo.weidiangg.activity.UpdateAddrActivity;
import com.mellavo.weidiangg.activity.UpdateNameActivity;
import com.mellavo.weidiangg.activity.UpdatePassActivity;
import com.mellavo.weidiangg.activity.UserInfoActivity;
import com.mellavo.weidiangg.activity.UserMsgActivity;
import com.mellavo.weidiangg.http.ServerRule;
import com.mellavo.weidiangg.model.MsgBean;
import com.mellavo.weidiangg.model.UserInfo;
import com.pelvano.ymhttp.utils.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The older profile screens that MyGGActivity opens: name, password, addresses and system messages. */
@RunWith(RobolectricTestRunner.class)
public class OldProfileTest {

    /**
     * JUnit makes a new class instance and rule per test. The tests start from user 1's seeded
     * name, phone 13800000000 and password 123456.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    /** Builds the screen that the caller started last, with that intent, as Android would. */
    private static <T extends Activity> ActivityController<T> open(Activity caller, Class<T> type) {
        // Returns the controller instead of the activity so a test can later pause and resume the
        // screen. A click that started nothing gives a null intent and a NullPointerException at
        // getComponent.
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Logs in, opens MyGGActivity and, by its head, UserInfoActivity. */
    private ActivityController<UserInfoActivity> userInfo() throws InterruptedException {
        // Login comes first so MyGGActivity opens for a logged-in user; its top_layout click
        // starts UserInfoActivity.
        rule.login();
        MyGGActivity my = Robolectric.buildActivity(MyGGActivity.class).setup().get();
        my.findViewById(R.id.top_layout).performClick();
        return open(my, UserInfoActivity.class);
    }

    /**
     * Reads user 1 from the server's store, looking it up again on each call.
     */
    private JsonObject user() {
        return rule.server.store().find("users", "id", 1);
    }

    /**
     * Sets the field's whole text in one step rather than typing key by key.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void nameAndPictureChangedThenLogout() throws Exception {
        ActivityController<UserInfoActivity> info = userInfo();
        UserInfoActivity screen = info.get();
        assertEquals("演示用户", text(screen.getWindow().getDecorView(), R.id.user_real_name));
        screen.findViewById(R.id.my_info_name_layout).performClick();
        UpdateNameActivity edit = open(screen, UpdateNameActivity.class).get();
        // The edit screen is prefilled with the current name.
        assertEquals("演示用户", ((EditText) edit.findViewById(R.id.update_name)).getText().toString());
        type(edit, R.id.update_name, "王小明");
        edit.findViewById(R.id.submit_info).performClick();
        // The edit screen finishing is the sign that the server took the new name.
        ServerRule.await(edit::isFinishing);
        assertEquals("王小明", user().get("realName").getAsString());
        // The test relies on UserInfoActivity showing the name again on resume, which the assert
        // below needs.
        info.pause().resume();
        assertEquals("王小明", text(screen.getWindow().getDecorView(), R.id.user_real_name));

        // the camera's picture is uploaded and becomes the user's
        screen.findViewById(R.id.my_info_head_layout).performClick();
        // The head row opens a popup, and its camera item starts a capture for a result.
        ScreenTaps.popup().findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The capture intent names its output file in MediaStore.EXTRA_OUTPUT. The test writes the
        // picture there itself.
        File picture = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // FileOutputStream fails if the folder does not exist yet.
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a blank 300 by 300 PNG at quality 100 into that file.
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with a null data intent, so the screen must take the picture from the file it
        // named.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        // Both must hold: the server's image is no longer empty, and the userInfo saved in
        // preferences carries the same value.
        ServerRule.await(() -> !user().get("image").getAsString().isEmpty()
                && user().get("image").getAsString().equals(((UserInfo) PreferenceUtil.readObject(screen, "userInfo").get("userInfo")).image));

        screen.findViewById(R.id.my_gg_exit).performClick();
        // Logout finishes the screen at once and removes the saved userInfo, so readObject returns
        // null.
        assertTrue(screen.isFinishing());
        assertNull(PreferenceUtil.readObject(screen, "userInfo"));
    }

    @Test
    public void passwordChangedOnlyWhenBothMatch() throws InterruptedException {
        ActivityController<UserInfoActivity> info = userInfo();
        info.get().findViewById(R.id.my_info_pass_layout).performClick();
        UpdatePassActivity pass = open(info.get(), UpdatePassActivity.class).get();
        // The password screen shows the account's phone number in update_name.
        assertEquals("13800000000", text(pass.getWindow().getDecorView(), R.id.update_name));
        type(pass, R.id.update_pass, "654321");
        type(pass, R.id.update_pass_again, "654322");
        pass.findViewById(R.id.submit_info).performClick();
        // A mismatch is refused with a toast before any request, so this assert needs no wait.
        assertEquals("两次密码不一致，请确认", ShadowToast.getTextOfLatestToast());
        type(pass, R.id.update_pass_again, "654321");
        pass.findViewById(R.id.submit_info).performClick();
        // With matching entries the request is sent, and the screen finishing marks success.
        ServerRule.await(pass::isFinishing);

        // the old password no longer logs in, the new one does
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_name, "13800000000");
        type(login, R.id.login_pass, "123456");
        login.findViewById(R.id.login).performClick();
        ServerRule.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password gives the toast and leaves the login screen open.
        assertFalse(login.isFinishing());
        type(login, R.id.login_pass, "654321");
        login.findViewById(R.id.login).performClick();
        ServerRule.await(login::isFinishing);
    }

    @Test
    public void addressesAddedOneMadeDefaultOneDeleted() throws InterruptedException {
        ActivityController<UserInfoActivity> info = userInfo();
        info.get().findViewById(R.id.my_info_addr_layout).performClick();
        ActivityController<UpdateAddrActivity> book = open(info.get(), UpdateAddrActivity.class);
        ListView list = book.get().findViewById(R.id.addr_list);
        // Each entry is a name, a phone and an address line, typed in that order.
        String[][] added = {{"张三", "13900000001", "杭州市西湖区文三路1号"}, {"李四", "13900000002", "北京市朝阳区建国路2号"}};
        for (String[] a : added) {
            book.get().findViewById(R.id.head_add).performClick();
            EditAddrActivity edit = open(book.get(), EditAddrActivity.class).get();
            type(edit, R.id.addr_name, a[0]);
            type(edit, R.id.addr_phone, a[1]);
            type(edit, R.id.addr, a[2]);
            // On the edit screen head_add is the save button; on the list screen it opens a new
            // entry.
            edit.findViewById(R.id.head_add).performClick();
            ServerRule.await(edit::isFinishing);
            // Pausing and resuming the list screen makes it fetch the addresses again.
            book.pause().resume();
        }
        // Polled because the reload answers asynchronously.
        ServerRule.await(() -> list.getAdapter().getCount() == 2);
        View root = book.get().getWindow().getDecorView();
        // 李四 made the default: the list comes back with it first and marked
        ((View) find(root, "李四").getParent()).findViewById(R.id.addr_selected).performClick();
        // After the default changes, the reloaded list puts 李四 at position 0 with addr_selected
        // selected.
        ServerRule.await(() -> "李四".equals(text(list.getChildAt(0), R.id.user_name)));
        assertTrue(list.getChildAt(0).findViewById(R.id.addr_selected).isSelected());
        // 张三 edited, then deleted by a long press
        ((View) find(root, "张三").getParent()).findViewById(R.id.addr_edit).performClick();
        EditAddrActivity edit = open(book.get(), EditAddrActivity.class).get();
        // The edit screen is prefilled from the chosen row.
        assertEquals("杭州市西湖区文三路1号", ((EditText) edit.findViewById(R.id.addr)).getText().toString());
        type(edit, R.id.addr_name, "张三丰");
        edit.findViewById(R.id.head_add).performClick();
        ServerRule.await(edit::isFinishing);
        book.pause().resume();
        // find returns null until the reloaded list shows the new name, so the long press waits
        // for it.
        ServerRule.await(() -> find(root, "张三丰") != null);
        ((View) find(root, "张三丰").getParent()).performLongClick();
        // The long press deletes the row: the screen and the store's addresses table both drop to
        // one.
        ServerRule.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, rule.server.store().table("addresses").size());
        // the newer address book shows the same
        RecyclerView newer = Robolectric.buildActivity(AddressActivity.class).setup().get().findViewById(R.id.address_list);
        // The newer RecyclerView book reads the same server data.
        ServerRule.await(() -> newer.getAdapter().getItemCount() == 1);
        info.pause().resume();
        // On resume the profile shows the one address left.
        ServerRule.await(() -> "北京市朝阳区建国路2号".equals(text(info.get().getWindow().getDecorView(), R.id.user_addr)));
    }

    @Test
    public void systemMessageOpenedAndUnreadCountFalls() throws InterruptedException {
        rule.login();
        ActivityController<MyGGActivity> myc = Robolectric.buildActivity(MyGGActivity.class).setup();
        MyGGActivity my = myc.get();
        // The seeded store gives user 1 two unread messages.
        ServerRule.await(() -> "您有2条未读信息".equals(text(my.getWindow().getDecorView(), R.id.my_gg_message_num)));
        my.findViewById(R.id.my_gg_up_message).performClick();
        ActivityController<UserMsgActivity> msgs = open(my, UserMsgActivity.class);
        View msgRoot = msgs.get().getWindow().getDecorView();
        // The message screen counts by kind: 2 under msg_weidian and 1 under msg_kefu.
        ServerRule.await(() -> "2".equals(text(msgRoot, R.id.msg_weidian_num)) && "1".equals(text(msgRoot, R.id.msg_kefu_num)));
        msgs.get().findViewById(R.id.msg_weidian).performClick();
        SystemMsgActivity sys = open(msgs.get(), SystemMsgActivity.class).get();
        View sysRoot = sys.getWindow().getDecorView();
        ServerRule.await(() -> find(sysRoot, "618年中大促预告") != null);
        // Clicks the row that shows this title.
        tap(sysRoot, "618年中大促预告");
        SysMsgDetailsActivity details = open(sys, SysMsgDetailsActivity.class).get();
        assertEquals("618年中大促预告", text(details.getWindow().getDecorView(), R.id.head_title));
        assertEquals("6月18日全场满减，关注店铺可提前领取现金券。", text(details.getWindow().getDecorView(), R.id.sys_msg_content));
        // The message arrives as a Serializable MsgBean extra, and its id finds the stored
        // message.
        MsgBean read = (MsgBean) details.getIntent().getSerializableExtra("msgBean");
        // Opening the details adds user 1 to the stored message's readers.
        ServerRule.await(() -> rule.server.store().find("messages", "id", read.id).getAsJsonArray("readers").size() == 1);
        // Both earlier screens are paused and resumed so they fetch their counts again; each count
        // drops by one.
        msgs.pause().resume();
        ServerRule.await(() -> "1".equals(text(msgRoot, R.id.msg_weidian_num)));
        myc.pause().resume();
        ServerRule.await(() -> "您有1条未读信息".equals(text(my.getWindow().getDecorView(), R.id.my_gg_message_num)));
    }
}
