/*
 * Full-screen splash that counts down for four seconds, showing the remaining whole seconds, then
 * opens the main screen and closes itself. A tap on the skip area cancels the countdown and does
 * the same at once.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.weidiangg.R;
import com.umeng.analytics.MobclickAgent;

public class LoadingActivity extends BaseActivity {

    @Bind(R.id.loading_logo)
    ImageView loadingLogo;
    @Bind(R.id.time)
    TextView time;

    private CountDownTimer timer;
    /**
     * Countdown length in milliseconds, 4000, with a tick every 1000.
     */
    private long finishTime = 4 * 1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ac_loading);
        ButterKnife.bind(this);

        ViewGroup.LayoutParams layoutParams = loadingLogo.getLayoutParams();
        // The logo is sized to the inherited H and W values.
        layoutParams.height = H;
        layoutParams.width = W;
        loadingLogo.setLayoutParams(layoutParams);
        loadingLogo.setImageResource(R.drawable.loading_logo);

        time.setText("3");

        timer = new CountDownTimer(finishTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so a tick with 3990 ms left shows 3.
                time.setText(millisUntilFinished/1000 + "");
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(context, MainActivity.class));
                finish();
            }
        };
        timer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoadingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoadingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onFinish from opening the main screen after this activity is gone,
        // for example after back.
        timer.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.loading_time)
    public void onViewClicked() {
        // Cancelling first stops onFinish from starting the main screen a second time.
        timer.cancel();
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }
}
