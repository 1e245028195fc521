/*
 * Shows a user's GoOrder records as rows of item_go_order_win. The structure matches
 * UserBuyHistoryAdapter: a null-tolerant list, a square image scaled to BaseActivity.W, and the
 * same image URL rewrite. Each row shows the issue number, name, total and own counts, and the
 * order's end time. The status label is looked up in GlobalConstant.goOrderStatusMap.
 */
package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.config.GlobalConstant;
import com.mellavo.weidiangg.model.GoOrder;
import com.pelvano.ymhttp.utils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserWinHistoryAdapter extends BaseAdapter {

    private List<GoOrder> listData;
    private Context context;
    public ImageLoader imageLoader = ImageLoader.getInstance();

    public UserWinHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setListData(List<GoOrder> listData) {
        this.listData = listData;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public GoOrder getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_go_order_win, null);
        }

        ImageView goodsImage = (ImageView) ViewHolder.get(convertView, R.id.goods_image);
        ViewGroup.LayoutParams para = goodsImage.getLayoutParams();
        // Same square sizing as the purchase history rows; for example, W = 720 gives 133 pixels
        // per side.
        para.height = (int) (BaseActivity.W * 0.18518518f);
        para.width = (int) (BaseActivity.W * 0.18518518f);
        goodsImage.setLayoutParams(para);

        TextView goodsName = (TextView) ViewHolder.get(convertView, R.id.goods_name);
        TextView zongRenCi = (TextView) ViewHolder.get(convertView, R.id.zong_ren_ci);
        TextView canRenCi = (TextView) ViewHolder.get(convertView, R.id.can_ren_ci);
        TextView orderStatus = (TextView) ViewHolder.get(convertView, R.id.order_status);
        TextView winEndDate = (TextView) ViewHolder.get(convertView, R.id.win_end_date);

        GoOrder item = getItem(position);

        // Replaces YM0000 with 240X240 in the URL, as the purchase history adapter does, so both
        // lists request the same image variant.
        imageLoader.displayImage(item.goodsImage.replace("YM0000", "240X240"), goodsImage);

        goodsName.setText("(第" + item.qishu + "期)" + item.goodsName);
        zongRenCi.setText(item.zongcishu + "人次");
        canRenCi.setText(item.gocishu + "");
        // The end time is read from the order itself, not from a nested winner object.
        winEndDate.setText(item.q_end_time);

        // The status code is the map key; a code with no entry gives null from get, so the label
        // shows no text.
        orderStatus.setText(GlobalConstant.goOrderStatusMap.get(item.status));

        return convertView;
    }
}
