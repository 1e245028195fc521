/*
 * Tests that opening an unread message in MyMessageActivity marks it read on the server and in the
 * list. unread() asks the server for the unread count through the same API call the home page
 * uses. The test reads that count before and after opening the message. Opening the message goes
 * through WebActivity, whose result is handed back by hand to update the row.
 */
package com.mellavo.weidiangg.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.MyMessageActivity;
import com.mellavo.weidiangg.activity.WebActivity;
import com.mellavo.weidiangg.entry.MsgBean;
import com.mellavo.weidiangg.entry.api.GetUnReadMsgApi;
import com.mellavo.weidiangg.http.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The message list shows the system messages; opening an unread one marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /** The unread count the home page asks the server for. */
    private int unread() throws InterruptedException {
        // The Result object is both the callback given to the API and the holder of its answer,
        // which rule.call returns once it arrives.
        ServerRule.Result<Integer> count = new ServerRule.Result<>();
        GetUnReadMsgApi api = new GetUnReadMsgApi(count, rule.activity);
        // Uses the user id and session id that the login stored on BaseActivity.
        api.setUserId(BaseActivity.userId);
        api.setSessionId(BaseActivity.sessionId);
        return rule.call(api, count).data;
    }

    @Test
    public void openingAnUnreadMessageMarksItRead() throws InterruptedException {
        rule.login();
        // Two of the three messages start unread.
        assertEquals(2, unread());
        MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.msg_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        ServerRule.await(() -> adapter.getData().size() == 3);
        // Runs pending layout so findViewByPosition returns the row on screen, not null.
        ShadowLooper.idleMainLooper();
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("618年中大促预告", ((TextView) row.findViewById(R.id.news_title)).getText().toString());
        // A readFlag of "0" marks a message unread.
        assertEquals("0", ((MsgBean) adapter.getItem(0)).getReadFlag());

        // The tap is sent as touch events to the list, so its touch handling, rather than the
        // row's own click, picks the item.
        tap(list, row);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        assertEquals("消息", ((TextView) web.findViewById(R.id.title)).getText().toString());
        // The web screen sets result code 1 once the message has been opened, after which the
        // server counts one fewer unread.
        ServerRule.await(() -> shadowOf(web).getResultCode() == 1);
        assertEquals(1, unread());

        // Hands that result to the message list the way the system would on return, so it can
        // update the item.
        shadowOf(screen).receiveResult(open, 1, shadowOf(web).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("1", ((MsgBean) adapter.getItem(0)).getReadFlag());
        row = list.getLayoutManager().findViewByPosition(0);
        // A read message's label is drawn in the black_9 color.
        assertEquals(screen.getResources().getColor(R.color.black_9),
                ((TextView) row.findViewById(R.id.read_msg)).getCurrentTextColor());
    }

    private static void tap(RecyclerView list, View row) {
        // Row edges are in the list's coordinates, so this is the row's centre as seen by the
        // list.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
