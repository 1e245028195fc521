package com.mellavo.weidiangg.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.mellavo.weidiangg.entry.BaseEntity;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpService;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * 图片上传：keeps the picked photos, makes a smaller JPEG copy of each in the app's cache, uploads
 * the ones not uploaded yet through YmUpload_image (on the second server, like the user calls of
 * UserSettingActivity) and joins their URLs.
 */
public class PhotoManager {

    /** Longest side of a compressed copy, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final MediaType TEXT = MediaType.parse("text/plain");
    private static final MediaType IMAGE = MediaType.parse("image/jpeg");

    private RxAppCompatActivity activity;
    private OnUpLoadImageListener listener;
    private List<PhotoFile> photoFiles = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());

    public PhotoManager(RxAppCompatActivity activity, OnUpLoadImageListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Adds the photo src at index (-1: at the end). With compress the smaller copy is uploaded,
     * otherwise the photo itself. Compressing runs off the main thread; over.success() is called on
     * the main thread once the photo is in the list.
     */
    public void addFile(final int index, final File src, final boolean compress, final CompressOver over) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PhotoFile photoFile = new PhotoFile(src.getPath(), compress ? compress(src) : src);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (index < 0 || index > photoFiles.size()) {
                            photoFiles.add(photoFile);
                        } else {
                            photoFiles.add(index, photoFile);
                        }
                        over.success();
                    }
                });
            }
        }).start();
    }

    /**
     * A JPEG copy of src no larger than MAX_SIDE; src itself when it cannot be read as an image.
     */
    private File compress(File src) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(src, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(src, options);
        if (bitmap == null) {
            return src;
        }
        try {
            File out = File.createTempFile("upload", ".jpg", activity.getCacheDir());
            FileOutputStream stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.close();
            return out;
        } catch (IOException e) {
            return src;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Decodes the file through a stream this class closes itself (decodeFile's own close fails
     * under Robolectric on newer JDKs); null when it cannot be read.
     */
    private static Bitmap decode(File src, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(src)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Drops the photo picked from path. Files this app wrote into its cache (the compressed copy,
     * a camera shot) are deleted; the user's own photos are left alone.
     */
    public void deleteSrcFile(String path) {
        Iterator<PhotoFile> iterator = photoFiles.iterator();
        while (iterator.hasNext()) {
            PhotoFile photoFile = iterator.next();
            if (photoFile.getSrcPath().equals(path)) {
                deleteOwn(photoFile.getFile());
                iterator.remove();
            }
        }
        deleteOwn(new File(path));
    }

    private void deleteOwn(File file) {
        if (activity.getCacheDir().equals(file.getParentFile())) {
            file.delete();
        }
    }

    /**
     * Uploads, one after the other, every photo not uploaded yet, then calls onSuccess; a failed
     * upload stops there and calls onError with that photo (calling this again retries it).
     */
    public void reUploadByUnSuccess() {
        for (PhotoFile photoFile : photoFiles) {
            if (!photoFile.isUploaded()) {
                upload(photoFile);
                return;
            }
        }
        listener.onSuccess();
    }

    private void upload(final PhotoFile photoFile) {
        BaseEntity<Object> api = new BaseEntity<Object>(new HttpOnNextListener<Object>() {
            @Override
            public void onNext(Object url) {
                // The server answers the stored image's URL.
                photoFile.setWebUrl(String.valueOf(url));
                reUploadByUnSuccess();
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(photoFile);
            }
        }, activity) {
            @Override
            public Observable getObservable(HttpService methods) {
                File file = photoFile.getFile();
                // The server is asked neither to compress nor to crop: the copy is made small here.
                return methods.uploadImages(RequestBody.create(TEXT, "0"), RequestBody.create(TEXT, "0"),
                        RequestBody.create(TEXT, file.getName()),
                        MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(IMAGE, file)));
            }
        };
        api.setDialogTitle("正在上传图片...");
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    /**
     * The URLs of the uploaded photos, in list order, joined by separator.
     */
    public String jointWebUrl(String separator) {
        StringBuilder builder = new StringBuilder();
        for (PhotoFile photoFile : photoFiles) {
            if (photoFile.isUploaded()) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(photoFile.getWebUrl());
            }
        }
        return builder.toString();
    }

    public interface OnUpLoadImageListener {
        void onSuccess();

        void onError(PhotoFile photoFile);
    }

    public interface CompressOver {
        void success();
    }
}
