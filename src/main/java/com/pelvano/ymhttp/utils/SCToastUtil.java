/*
 * Shows msg in a LENGTH_SHORT toast built on the given context.
 */
package com.pelvano.ymhttp.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast.
 */
public class SCToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
