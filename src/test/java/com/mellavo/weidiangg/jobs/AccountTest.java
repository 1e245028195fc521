/*
 * Logs the demo user in through LoginActivity and checks that the result is kept in three places.
 * BaseActivity's static userId and sessionId must match user 1 and the session stored for user 1
 * on the server. The user's realName must also be saved in Realm, read back through UserDb.
 */
package com.mellavo.weidiangg.jobs;

import static org.junit.Assert.assertEquals;

import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.http.ServerRule;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in through LoginActivity keeps the user and the server's session. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void loginKeepsTheUserAndSession() throws InterruptedException {
        rule.login();
        assertEquals(1L, BaseActivity.userId);
        assertEquals(rule.server.store().find("users", "id", 1).get("sessionId").getAsString(), BaseActivity.sessionId);
        assertEquals("演示用户", new UserDb(Realm.getDefaultInstance()).getUserInfo(1L).getRealName());
    }
}
