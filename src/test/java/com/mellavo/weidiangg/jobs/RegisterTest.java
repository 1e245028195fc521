package com.mellavo.weidiangg.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.LoginActivity;
import com.mellavo.weidiangg.activity.RegisterActivity;
import com.mellavo.weidiangg.http.ServerRule;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Registering in RegisterActivity with the image and SMS codes, then logging in as the new user. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String PHONE = "13900000001";

    @Rule
    public final ServerRule rule = new ServerRule();

    /** How LoginActivity opened the register screen. */
    private Intent open;

    /** One of the server's code maps (package-private in Store), as the person would read them off screen or phone. */
    @SuppressWarnings("unchecked")
    private Map<String, String> codes(String name) throws ReflectiveOperationException {
        Field field = Store.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Map<String, String>) field.get(rule.server.store());
    }

    private static void type(RegisterActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens 注册 from LoginActivity, types the phone and the image code and asks for the SMS code. */
    private RegisterActivity askSmsCode(LoginActivity login) throws Exception {
        login.findViewById(R.id.register).performClick();
        open = shadowOf(login).getNextStartedActivity();
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
        Map<String, String> captchas = codes("captchas");
        // the captcha has arrived once its loading dialog is gone
        ServerRule.await(() -> captchas.size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        ServerRule.await(() -> ((ImageView) screen.findViewById(R.id.captcha)).getDrawable() != null); // its picture
        type(screen, R.id.login_name, PHONE);
        type(screen, R.id.image_number, captchas.values().iterator().next());
        screen.findViewById(R.id.code).performClick();
        ServerRule.await(() -> "短信发送成功，请注意查看信息！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.findViewById(R.id.code).isEnabled()); // counting down
        type(screen, R.id.login_pass, "secret1");
        return screen;
    }

    @Test
    public void newUserRegistersAndIsLoggedIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity screen = askSmsCode(login);
        type(screen, R.id.login_code, codes("smsCodes").get(PHONE));
        screen.findViewById(R.id.submit).performClick();
        ServerRule.await(screen::isFinishing);

        JsonObject user = rule.server.store().find("users", "name", PHONE);
        assertEquals("secret1", user.get("pass").getAsString());
        // LoginActivity takes the new account back and logs in with it
        assertEquals(1, shadowOf(screen).getResultCode());
        shadowOf(login).receiveResult(open, 1, shadowOf(screen).getResultIntent());
        ServerRule.await(login::isFinishing);
        assertEquals(user.get("id").getAsLong(), BaseActivity.userId);
        assertEquals(user.get("sessionId").getAsString(), BaseActivity.sessionId);
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        RegisterActivity screen = askSmsCode(Robolectric.buildActivity(LoginActivity.class).setup().get());
        String right = codes("smsCodes").get(PHONE);
        type(screen, R.id.login_code, right.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.submit).performClick();
        ServerRule.await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertNull(rule.server.store().find("users", "name", PHONE));
    }
}
