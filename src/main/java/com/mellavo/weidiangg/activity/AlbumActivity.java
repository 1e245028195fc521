/*
 * Shows a four-column grid of the device's photos and returns the picked paths to the caller. The
 * photos are read from MediaStore on a background thread and sit behind a camera tile at position
 * 0. The adapter keeps the picks as positions; the sure button turns them into paths, and an
 * adapter observer keeps its label at picked/allowed. The extra "number" decides the shape of the
 * result through back(): one path or a list. A camera shot is saved to the cache and goes through
 * the same back().
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.AlbumAdapter;
import com.pelvano.ymhttp.utils.SCToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 相册：a grid of the device's photos, newest first, after a 拍照 tile. Extra "number" is how many
 * may be picked (default 1). One photo goes back as "imagePath" with result 1, several as
 * "imagePaths" with result 2; a camera shot goes back at once the same way.
 */
public class AlbumActivity extends BaseActivity {

    private static final int TAKE_PHOTO = 1;

    private AlbumAdapter adapter;
    private TextView sure;
    private int number;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_album);
        // Default 1 makes back() return a single "imagePath" with result 1; any other value
        // returns a list with result 2.
        number = getIntent().getIntExtra("number", 1);

        ((TextView) findViewById(R.id.title)).setText("相册");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sure = findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> paths = new ArrayList<>();
                // getSelectList holds adapter positions, so each one is looked up in the data;
                // photos start at position 1 because of the camera tile.
                for (int position : adapter.getSelectList()) {
                    paths.add(adapter.getItem(position));
                }
                // With nothing picked, the screen stays open and only a toast is shown.
                if (paths.isEmpty()) {
                    SCToastUtil.showToast(context, "请选择图片");
                } else {
                    back(paths);
                }
            }
        });

        adapter = new AlbumAdapter(new ArrayList<String>());
        adapter.setNumber(number);
        // A photo's tap (un)picks it inside the adapter, which then redraws: the count follows.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Example: 2 picks with number 9 gives "确定(2/9)". onChanged runs on whole-data
                // notifications, not on item-range ones.
                sure.setText("确定(" + adapter.getSelectList().size() + "/" + number + ")");
            }
        });

        RecyclerView albumList = findViewById(R.id.album_list);
        albumList.setLayoutManager(new GridLayoutManager(this, 4));
        albumList.setAdapter(adapter);
        albumList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position is not checked: any child-view click in the grid starts the camera.
                takePhoto();
            }
        });
        // The adapter marks a picked photo's select_image as selected: give each one a tick box
        // that shows it.
        albumList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                ImageView selectImage = view.findViewById(R.id.select_image);
                // Null check: a recycled view keeps the tick box it got on its first attach, so
                // the box is built once per view; rows without select_image are skipped.
                if (selectImage != null && selectImage.getDrawable() == null) {
                    StateListDrawable tick = new StateListDrawable();
                    tick.addState(new int[]{android.R.attr.state_selected},
                            ContextCompat.getDrawable(context, android.R.drawable.checkbox_on_background));
                    // The empty state set matches every state, so it must be added after the
                    // selected one, or the box would show off in every state.
                    tick.addState(new int[]{},
                            ContextCompat.getDrawable(context, android.R.drawable.checkbox_off_background));
                    selectImage.setImageDrawable(tick);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        loadImages();
    }

    /**
     * Reads the photos' paths from MediaStore off the main thread; "photo_ico" first is the 拍照 tile.
     */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> paths = new ArrayList<>();
                // Placeholder for the camera tile at index 0, which shifts every photo's position
                // by one.
                paths.add("photo_ico");
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // Rows whose path is null or whose file no longer exists are dropped.
                        if (path != null && new File(path).exists()) {
                            paths.add(path);
                        }
                    }
                    cursor.close();
                }
                // The adapter must be changed on the main thread, so the list is handed over only
                // when the scan is done.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setNewData(paths);
                    }
                });
            }
        }).start();
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app to handle the capture intent, startActivityForResult would throw, so a toast
        // is shown instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            SCToastUtil.showToast(context, "没有可用的相机");
            return;
        }
        startActivityForResult(intent, TAKE_PHOTO);
    }

    private void back(ArrayList<String> paths) {
        Intent data = new Intent();
        if (number == 1) {
            // Only paths.get(0) is sent here; a camera shot arrives as a one-item list, so with
            // number 3 it comes back as "imagePaths" of one item, with result 2.
            data.putExtra("imagePath", paths.get(0));
            setResult(1, data);
        } else {
            data.putStringArrayListExtra("imagePaths", paths);
            setResult(2, data);
        }
        finish();
    }

    /**
     * The camera hands back the shot as a small bitmap: it is kept as a JPEG in the app's cache.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled shots, other request codes and results without extras are ignored, and the
        // screen stays open.
        if (requestCode != TAKE_PHOTO || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // No output file was given to the camera, so the shot comes back only as the bitmap in the
        // "data" extra.
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        if (bitmap == null) {
            return;
        }
        try {
            // createTempFile picks a fresh name (camera, then digits, then .jpg) in the cache dir,
            // so shots do not overwrite each other.
            File file = File.createTempFile("camera", ".jpg", getCacheDir());
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.close();
            ArrayList<String> paths = new ArrayList<>();
            paths.add(file.getPath());
            back(paths);
        } catch (IOException e) {
            // A failure to create or write the file keeps the screen open with a toast, and
            // nothing is returned.
            SCToastUtil.showToast(context, "照片保存失败");
        }
    }
}
