package com.mellavo.weidiangg.utils.Bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;

/**
 * Picture download and the two-level memory cache of the older list adapters: a LruCache, and
 * soft references to what it evicted.
 */
public class BitmapDown {

    /**
     * The cached picture for url, first from the LruCache, then from the soft cache; null when
     * neither holds it.
     */
    public static Bitmap getBitmapFromMem(String url, LruCache<String, Bitmap> lruCache,
                                          LinkedHashMap<String, SoftReference<Bitmap>> softCache) {
        Bitmap bitmap = lruCache.get(url);
        if (bitmap == null && softCache != null && softCache.get(url) != null) {
            bitmap = softCache.get(url).get();
        }
        return bitmap;
    }

    /**
     * Downloads and decodes the picture at url; null when that fails.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void addBitmapToCache(LruCache<String, Bitmap> lruCache, String url, Bitmap bitmap) {
        if (lruCache.get(url) == null) {
            lruCache.put(url, bitmap);
        }
    }
}
