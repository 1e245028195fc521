/*
 * Binds a list of GoOrder records to rows of the item_go_order layout for a GoShopGroupActivity.
 * setListData swaps in the list and refreshes. getView then reuses or inflates a row, makes the
 * image square, fills the counts and shows at most one of three status blocks, chosen by isOver.
 * Row taps call back into the activity: the detail link opens BatchGoHistoryActivity with the
 * row's batchId, and the share button passes the row's record to the activity's share method.
 */
package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.BatchGoHistoryActivity;
import com.mellavo.weidiangg.activity.GoShopGroupActivity;
import com.mellavo.weidiangg.model.GoOrder;
import com.pelvano.ymhttp.utils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoOrderAdapter extends BaseAdapter {
	
	private List<GoOrder> listData;

	/**
	 * Shared Universal Image Loader singleton; displayImage loads the picture asynchronously into
	 * the given view.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	
	private GoShopGroupActivity context;
	
	public GoOrderAdapter(GoShopGroupActivity context){
		this.context = context;
	}
	
    /**
     * Stores the caller's list reference rather than a copy. A null list makes getCount report
     * zero rows.
     */
    public void setListData(List<GoOrder> listData){
        this.listData = listData;
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return listData == null? 0:listData.size();
	}

	@Override
	public GoOrder getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are batch ids, so two rows for the same batch report the same id.
		return listData.get(position).batchId;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is no recycled view to reuse. A recycled row still
		// shows the previous record's state, which is why every view below is set again.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_go_order, null);
		}
		
		ImageView goodsImage = ViewHolder.get(convertView, R.id.goods_image);
		ViewGroup.LayoutParams para = goodsImage.getLayoutParams();
		// The image is a square whose side is the same fixed fraction of BaseActivity.W, set again
		// on every bind.
		para.height = (int) ((float)BaseActivity.W * 0.18518518f);
		para.width = (int) ((float)BaseActivity.W * 0.18518518f);
		goodsImage.setLayoutParams(para);
		TextView goodsName = ViewHolder.get(convertView, R.id.goods_name);
		TextView zongRenCi = ViewHolder.get(convertView, R.id.zong_ren_ci);
		TextView shengRenCi = ViewHolder.get(convertView, R.id.sheng_ren_ci);
		TextView canRenCi = ViewHolder.get(convertView, R.id.can_ren_ci);
		TextView checkDetail = ViewHolder.get(convertView, R.id.check_detail);
		TextView winName = ViewHolder.get(convertView, R.id.win_name);
		TextView winRenCi = ViewHolder.get(convertView, R.id.win_ren_ci);
		TextView winCode = ViewHolder.get(convertView, R.id.win_code);
		TextView winEndDate = ViewHolder.get(convertView, R.id.win_end_date);
		LinearLayout isOver0Linear = ViewHolder.get(convertView, R.id.is_over_0_linear);
		LinearLayout isOver1Linear = ViewHolder.get(convertView, R.id.is_over_1_linear);
		LinearLayout isOver2Linear = ViewHolder.get(convertView, R.id.is_over_2_linear);
		TextView line = ViewHolder.get(convertView, R.id.line);
		LinearLayout shareBtnLinear = ViewHolder.get(convertView, R.id.share_btn_linear);
		ProgressBar pbProgressbar = ViewHolder.get(convertView, R.id.pb_progressbar);
		
		line.setVisibility(View.VISIBLE);
		shareBtnLinear.setVisibility(View.VISIBLE);
		
		final GoOrder item = getItem(position);
		// The size marker in the stored URL is replaced with 240X240 before the image is
		// requested.
		imageLoader.displayImage(item.goodsImage.replace("YM0000", "240X240"), goodsImage);
		goodsName.setText("(第"+ item.qishu + "期)" + item.goodsName);
		zongRenCi.setText(item.zongcishu + "人次");
		shengRenCi.setText(item.shengyucishu+ "");
		canRenCi.setText(item.gocishu+ "");
		
		// Listeners are created on every bind so each one captures this row's item, not the item a
		// recycled row showed before.
		checkDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BatchGoHistoryActivity.class);
				intent.putExtra("batchId", item.batchId);
				context.startActivity(intent);
			}
		});
		
		// All three status blocks are hidden first so a recycled row never keeps a block from its
		// earlier record. An isOver value other than 0, 1 or 2, or 2 with a null winnerInfo,
		// leaves all three hidden.
		isOver0Linear.setVisibility(View.GONE);
		isOver1Linear.setVisibility(View.GONE);
		isOver2Linear.setVisibility(View.GONE);
		
		if(item.isOver == 0){
			isOver0Linear.setVisibility(View.VISIBLE);
			pbProgressbar.setMax(item.zongcishu);
			// The bar shows how many are already taken: with zongcishu 100 and shengyucishu 30 it
			// shows 70 of 100.
			pbProgressbar.setProgress(item.zongcishu - item.shengyucishu);
		}else if(item.isOver == 1){
			isOver1Linear.setVisibility(View.VISIBLE);
		}else if(item.isOver == 2 && item.winnerInfo != null){
			isOver2Linear.setVisibility(View.VISIBLE);
			winName.setText(item.winnerInfo.winName);
			winRenCi.setText(item.winnerInfo.winGocishu);
			winCode.setText(item.winnerInfo.qcode);
			winEndDate.setText(item.winnerInfo.q_end_time);
		}
		
		shareBtnLinear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.share(item);
			}
		});
		
		return convertView;
	}
}
