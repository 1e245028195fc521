/*
 * Binds each activity entry to the item_activity row. It sizes the logo square against the screen
 * width, loads the logo image with Glide, and fills the title and content text.
 */
package com.mellavo.weidiangg.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.entry.Activity;

import java.util.List;

/**
 * 功能：活动列表adapter
 */
public class ActivityAdapter extends BaseQuickAdapter<Activity>{

    public ActivityAdapter(List<Activity> data) {
        super(R.layout.item_activity, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Activity activity) {
        ImageView logo = baseViewHolder.getView(R.id.logo);
        ViewGroup.LayoutParams para = logo.getLayoutParams();
        // Scales a 110-pixel size from a 1080-wide design to the real screen width W. At W=720
        // this gives 720*110/1080 = 73 after truncation, and width and height use the same value
        // so the logo stays square.
        para.height = (int) (BaseActivity.W * 110f / 1080f);
        para.width = (int) (BaseActivity.W * 110f / 1080f);
        logo.setLayoutParams(para);

        Glide.with(mContext)
                .load(activity.getLogo())
                .centerCrop()
                .into(logo);
        // The content line is hidden when its text is empty, so getContent() must return a
        // non-null string.
        baseViewHolder.setText(R.id.title, activity.getTitle())
                .setText(R.id.content, activity.getContent())
                .setVisible(R.id.content, !activity.getContent().isEmpty());
    }
}
