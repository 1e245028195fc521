/*
 * Shows a list of image URLs, each loaded as a bitmap and stretched to the full BaseActivity.W
 * width, with its height scaled to keep the bitmap's aspect ratio.
 */
package com.mellavo.weidiangg.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String> {

    public ImageAdapter(List<String> data) {
        super(R.layout.item_iamge, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        final ImageView imageView = baseViewHolder.getView(R.id.image);
        final String url = s;
        // The URL is stored as a tag so the asynchronous callback can tell whether this recycled
        // view still belongs to the same item.
        imageView.setTag(R.id.image, url);

        Glide.with(mContext).load(s).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // If the view has since been bound to another URL, the late bitmap is dropped
                // rather than overwriting the newer image.
                if (!url.equals(imageView.getTag(R.id.image))) {
                    return;
                }
                ViewGroup.LayoutParams para = imageView.getLayoutParams();
                // Height keeps the aspect ratio: with W 1080 and an 800 by 600 bitmap, 1080 * 600
                // / 800 gives 810. The float cast avoids integer truncation before the division.
                para.height = (int) ((float) BaseActivity.W * bitmap.getHeight() / bitmap.getWidth());
                para.width = BaseActivity.W;
                imageView.setLayoutParams(para);
                imageView.setImageBitmap(bitmap);
            }
        });
    }
}
