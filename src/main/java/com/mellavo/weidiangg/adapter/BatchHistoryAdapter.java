/*
 * Shows participation records grouped by day. Each row has a date heading that appears only when
 * the row starts a new day, plus an avatar, a name, an ip, a count and the full pay time. The
 * avatar is sized from the screen width in BaseActivity.W. Images load through the hosting
 * activity's imageLoader and fall back to a user icon.
 */
package com.mellavo.weidiangg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.GoGoodsDetailsActivity;
import com.mellavo.weidiangg.model.BatchHistory;
import com.pelvano.ymhttp.utils.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 参与纪录
 * 
 */
public class BatchHistoryAdapter extends BaseAdapter {

	private List<BatchHistory> listData;
	private String date;
	private GoGoodsDetailsActivity context;
	private DisplayImageOptions options;

	public BatchHistoryAdapter(GoGoodsDetailsActivity context) {
		date = "";
		this.context = context;
		// The user icon shows while loading, for an empty URI and on failure, and loaded images
		// are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.user_image_ico)
				.showImageForEmptyUri(R.drawable.user_image_ico).showImageOnFail(R.drawable.user_image_ico)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	public void setListData(List<BatchHistory> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public BatchHistory getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_batch_history, null);
		}

		TextView payDate = ViewHolder.get(convertView, R.id.pay_date);
		ImageView userImage = ViewHolder.get(convertView, R.id.user_image);
		ImageView userImageBg = ViewHolder.get(convertView, R.id.user_image_bg);
		TextView userName = ViewHolder.get(convertView, R.id.user_name);
		TextView userIp = ViewHolder.get(convertView, R.id.user_ip);
		TextView goCishu = ViewHolder.get(convertView, R.id.go_cishu);
		TextView payTime = ViewHolder.get(convertView, R.id.pay_time);

		BatchHistory item = getItem(position);

		// The heading shows at position 0, and whenever these first 10 characters differ from the
		// previous row's.
		payDate.setText(item.payTime.substring(0, 10));
		// The heading is hidden before the check because convertView may be recycled from a row
		// that showed it.
		payDate.setVisibility(View.GONE);
		if (position == 0) {
			payDate.setVisibility(View.VISIBLE);
			date = item.payTime.substring(0, 10);
		} else {
			// This compares the row with the one just above it, so rows whose payTime shares the
			// same first 10 characters sit under a single heading.
			if (!item.payTime.substring(0, 10).equals(getItem(position - 1).payTime.substring(0, 10))) {
				date = item.payTime.substring(0, 10);
				payDate.setVisibility(View.VISIBLE);
			}
		}

		ViewGroup.LayoutParams para = userImage.getLayoutParams();
		// The factor is roughly one ninth of W, and the int cast truncates, so W = 900 gives a
		// square of about 100 pixels.
		para.height = (int) (BaseActivity.W * 0.11111111F);
		para.width = (int) (BaseActivity.W * 0.11111111F);
		userImage.setLayoutParams(para);
		// The avatar and its background share one LayoutParams object, so they always get the same
		// size.
		userImageBg.setLayoutParams(para);

		// Both an empty string and the literal text "null" count as no avatar. Passing "" lets the
		// options show their empty-URI icon in the recycled view.
		if (item.userImage.equals("") || item.userImage.equals("null")) {
			userImage.setBackgroundResource(R.drawable.user_image_ico);
			context.imageLoader.displayImage("", userImage, options);
		} else {
			// The "YM0000" token in the stored URL is replaced with "240X240" before loading.
			context.imageLoader.displayImage(item.userImage.replace("YM0000", "240X240"), userImage, options);
		}

		userName.setText(item.userName);
		// The "&nbsp;" HTML entity is stripped before the ip is wrapped in parentheses.
		userIp.setText("(" + item.ip.replace("&nbsp;", "") + ")");
		goCishu.setText(item.gocishu + "");
		// Unlike the heading, which uses 10 characters, the row shows the first 19 characters of
		// payTime.
		payTime.setText(item.payTime.substring(0, 19));

		return convertView;
	}
}
