/*
 * Requests Android runtime permissions with a single pending request held in static fields.
 * requestPermissions calls back at once when every permission is already granted. Otherwise it
 * stores the request code and listener and starts the system request. The activity must then pass
 * its onRequestPermissionsResult arguments here; this method matches the code, clears the pending
 * state and reports granted only if every result is granted.
 */
package com.pelvano.ymhttp.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions: asks for the ones not yet granted and tells the listener once the
 * activity forwards the result to onRequestPermissionsResult.
 */
public class XPermissionUtils {

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * The value -1 means no request is pending. A second requestPermissions before the first
     * result replaces the stored listener, so the first listener is never called.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mListener;

    /**
     * Calls onPermissionGranted at once when all are granted already.
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
                                          OnPermissionListener listener) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
            return;
        }
        mRequestCode = requestCode;
        mListener = listener;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mRequestCode || mListener == null) {
            return;
        }
        // The pending state is cleared before the listener runs. A repeated result is then
        // ignored, and a listener that starts a new request does not have it wiped out.
        OnPermissionListener listener = mListener;
        mListener = null;
        mRequestCode = -1;
        // An empty grantResults, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }
}
