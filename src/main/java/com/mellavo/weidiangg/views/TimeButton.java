package com.mellavo.weidiangg.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 短信验证码倒计时按钮：the caller starts it (initTimer, then t.schedule(tt, 0, 1000)); each tick
 * shows the seconds left followed by textafter, and at the end the button shows textbefore and is
 * clickable again. A countdown still running when the screen closes goes on when it is opened again.
 */
public class TimeButton extends Button {

    /**
     * When the countdown of a closed screen's button ends, by button id; onCreate picks it up.
     */
    private static final Map<Integer, Long> ENDS = new HashMap<>();

    private long length = 60 * 1000;
    private String textbefore = "获取验证码";

    /**
     * Milliseconds left, shown as time / 1000 + textafter.
     */
    public long time;
    public String textafter = "秒后重新获取";
    public Timer t;
    public TimerTask tt;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Goes on with a countdown this button left running when its screen was closed.
     */
    public void onCreate(Bundle savedInstanceState) {
        Long end = ENDS.remove(getId());
        long left = end == null ? 0 : end - System.currentTimeMillis();
        if (left >= 1000) {
            initTimer();
            time = left / 1000 * 1000;
            setText(time / 1000 + textafter);
            setEnabled(false);
            t.schedule(tt, 0, 1000);
        }
    }

    /**
     * Drops the running timer and prepares a new one of the full length.
     */
    public void initTimer() {
        clearTimer();
        time = length;
        t = new Timer();
        tt = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tick();
                    }
                });
            }
        };
    }

    private void tick() {
        if (t == null) {
            return;
        }
        if (time <= 0) {
            clearTimer();
            setText(textbefore);
            setEnabled(true);
            return;
        }
        setText(time / 1000 + textafter);
        time -= 1000;
    }

    private void clearTimer() {
        if (tt != null) {
            tt.cancel();
            tt = null;
        }
        if (t != null) {
            t.cancel();
            t = null;
        }
    }

    public TimeButton setTextAfter(String textafter) {
        this.textafter = textafter;
        return this;
    }

    /**
     * The text shown while no countdown runs.
     */
    public TimeButton setTextBefore(String textbefore) {
        this.textbefore = textbefore;
        if (t == null) {
            setText(textbefore);
        }
        return this;
    }

    public TimeButton setLength(long length) {
        this.length = length;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (t != null && time > 0) {
            ENDS.put(getId(), System.currentTimeMillis() + time);
        }
        clearTimer();
        super.onDetachedFromWindow();
    }
}
