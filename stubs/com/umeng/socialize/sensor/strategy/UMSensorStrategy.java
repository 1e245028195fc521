// Stand-in for the Umeng share SDK's shake sensor (not available here): called when a shake is detected.
package com.umeng.socialize.sensor.strategy;

public interface UMSensorStrategy {
    void shakeComplete();
}
