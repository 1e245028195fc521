package com.mellavo.weidiangg.utils.Bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Pictures for the older screens.
 */
public class ImageByUrl {

    /**
     * The drawable resId decoded as a bitmap.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
