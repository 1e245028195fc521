/*
 * List adapter that pairs a drawable resource id from indexs with the label at the same index in
 * names. The count comes from indexs alone, so names must have at least as many entries. Rows are
 * inflated once and reused, and each icon is a square one eighth of BaseActivity.W wide.
 */
package com.mellavo.weidiangg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.pelvano.ymhttp.utils.ViewHolder;

public class ShareAdapter extends BaseAdapter {
    private Context context;
    private int[] indexs;
    private String[] names;

    public ShareAdapter(Context context, int[] indexs, String[] names) {
        this.context = context;
        this.indexs = indexs;
        this.names = names;
    }

    @Override
    public int getCount() {
        return indexs.length;
    }

    @Override
    public Integer getItem(int i) {
        return indexs[i];
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is; the ViewHolder.get helper then looks up the views by id
        // within that row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_share, null);
        }
        ImageView shareImageView = ViewHolder.get(view, R.id.share_btn);
        TextView shareNameTextView = ViewHolder.get(view, R.id.share_btn_name);

        ViewGroup.LayoutParams para;
        para = shareImageView.getLayoutParams();

        para.height = BaseActivity.W / 8;
        para.width = BaseActivity.W / 8;
        shareImageView.setLayoutParams(para);

        // The resource id is applied as the view's background rather than its image source.
        shareImageView.setBackgroundResource(getItem(i));
        shareNameTextView.setText(names[i]);
        return view;
    }
}
