package com.mellavo.weidiangg.http;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.LoginActivity;

import com.mellavo.weidiangg.config.GlobalConstant;
import com.mellavo.weidiangg.entry.BaseEntity;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import server.StubServer;

/**
 * Starts the server stand-in on a free port, points the app's address setting at it and gives an
 * activity to bind requests to; {@link #call} runs one request as the screens do.
 */
public class ServerRule extends ExternalResource {

    public StubServer server;
    public RxAppCompatActivity activity;

    /** What a request handed to its listener. */
    public static class Result<T> extends HttpOnNextListener<T> {
        public T data;
        public Throwable error;
        boolean done;

        @Override
        public void onNext(T t) {
            data = t;
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }
    }

    /** A bare screen that requests bind to. */
    public static class Host extends RxAppCompatActivity {
    }

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        System.setProperty(GlobalConstant.HOST_PROPERTY, server.url());
        System.setProperty(GlobalConstant.HOST2_PROPERTY, server.url());
        activity = Robolectric.buildActivity(Host.class).setup().get();
    }

    @Override
    protected void after() {
        // Runs what clicks posted (ButterKnife re-enables clicks that way) before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Logs the demo user in through LoginActivity, as a person would; returns once it has closed.
     */
    public void login() throws InterruptedException {
        login(new Intent());
    }

    /** Logs in through the LoginActivity that the intent starts; returns it once it has closed. */
    public LoginActivity login(Intent intent) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_pass)).setText("123456");
        login.findViewById(R.id.login).performClick();
        await(login::isFinishing);
        return login;
    }

    /** Runs the request through HttpManager and waits until its listener has been told. */
    public <T> Result<T> call(BaseEntity api, Result<T> result) throws InterruptedException {
        HttpManager.getInstance().doHttpDeal(api);
        await(() -> result.done);
        return result;
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
