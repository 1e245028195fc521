// Stand-in for the Umeng share SDK's shake sensor (not available here): shake detection per Activity.
package com.umeng.socialize.sensor.controller;

import android.app.Activity;

import com.umeng.socialize.sensor.strategy.UMSensorStrategy;

public interface UMShakeService {

    /** Speed above which a movement counts as a shake. */
    void setShakeSpeedShreshold(int speed);

    void registerShake(Activity activity, UMSensorStrategy strategy);

    void unregisterShakeListener(Activity activity);
}
