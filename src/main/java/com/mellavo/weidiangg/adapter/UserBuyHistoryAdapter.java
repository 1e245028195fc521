/*
 * Shows a user's GoOrder records as rows of item_go_order. setListData replaces the list and
 * triggers a redraw. getView sizes the goods image as a square scaled to BaseActivity.W and loads
 * it through the shared ImageLoader. It then fills the issue number, name and three counts.
 * Finally it shows one of three status panels picked by isOver, and fills the winner fields only
 * for the last one.
 */
package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.model.GoOrder;
import com.pelvano.ymhttp.utils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserBuyHistoryAdapter extends BaseAdapter {

    private List<GoOrder> listData;
    private Context context;
    /**
     * ImageLoader.getInstance returns a process-wide singleton, so this field refers to the same
     * loader as any other user of that library.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();

    public UserBuyHistoryAdapter(Context context) {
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

        // Inflated with a null parent, so the layout's root layout params are not applied; when a
        // row is recycled, the existing view is reused unchanged.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_go_order, null);
        }

        ImageView goodsImage = (ImageView) ViewHolder.get(convertView, R.id.goods_image);
        ViewGroup.LayoutParams para = goodsImage.getLayoutParams();
        // Width and height use the same factor of W, giving a square; for example, W = 720 gives
        // (int)(720 × 0.18518518) = 133 pixels per side.
        para.height = (int) (BaseActivity.W * 0.18518518f);
        para.width = (int) (BaseActivity.W * 0.18518518f);
        goodsImage.setLayoutParams(para);

        TextView goodsName = (TextView) ViewHolder.get(convertView, R.id.goods_name);
        TextView zongRenCi = (TextView) ViewHolder.get(convertView, R.id.zong_ren_ci);
        TextView shengRenCi = (TextView) ViewHolder.get(convertView, R.id.sheng_ren_ci);
        TextView canRenCi = (TextView) ViewHolder.get(convertView, R.id.can_ren_ci);
        TextView checkDetail = (TextView) ViewHolder.get(convertView, R.id.check_detail);
        TextView winName = (TextView) ViewHolder.get(convertView, R.id.win_name);
        TextView winRenCi = (TextView) ViewHolder.get(convertView, R.id.win_ren_ci);
        TextView winCode = (TextView) ViewHolder.get(convertView, R.id.win_code);
        TextView winEndDate = (TextView) ViewHolder.get(convertView, R.id.win_end_date);

        LinearLayout isOver0Linear = (LinearLayout) ViewHolder.get(convertView, R.id.is_over_0_linear);
        LinearLayout isOver1Linear = (LinearLayout) ViewHolder.get(convertView, R.id.is_over_1_linear);
        LinearLayout isOver2Linear = (LinearLayout) ViewHolder.get(convertView, R.id.is_over_2_linear);

        GoOrder item = getItem(position);

        // Before loading, the URL has its YM0000 substring replaced by 240X240; a URL without that
        // substring is used as it is.
        imageLoader.displayImage(item.goodsImage.replace("YM0000", "240X240"), goodsImage);

        // The issue number is shown ahead of the goods name inside "(第…期)".
        goodsName.setText("(第" + item.qishu + "期)" + item.goodsName);
        zongRenCi.setText(item.zongcishu + "人次");
        // Adding "" turns the count into a String; passing an int would pick the setText overload
        // that takes a string resource id.
        shengRenCi.setText(item.shengyucishu + "");
        canRenCi.setText(item.gocishu + "");

        // Hidden on every bind, so this row never shows the detail link.
        checkDetail.setVisibility(View.GONE);

        // All three panels are hidden before one is shown, because a recycled row may still show
        // the panel of its previous order.
        isOver0Linear.setVisibility(View.GONE);
        isOver1Linear.setVisibility(View.GONE);
        isOver2Linear.setVisibility(View.GONE);

        // isOver values 0, 1 and 2 each show their own panel; any other value leaves all three
        // hidden.
        if (item.isOver == 0) {
            isOver0Linear.setVisibility(View.VISIBLE);
        } else if (item.isOver == 1) {
            isOver1Linear.setVisibility(View.VISIBLE);
        } else if (item.isOver == 2) {
            isOver2Linear.setVisibility(View.VISIBLE);

            // The winner fields are filled only in the isOver == 2 case, so item.winnerInfo is
            // read only for such orders.
            winName.setText(item.winnerInfo.winName);
            winRenCi.setText(item.winnerInfo.winGocishu);
            winCode.setText(item.winnerInfo.qcode);
            winEndDate.setText(item.winnerInfo.q_end_time);
        }

        return convertView;
    }
}
