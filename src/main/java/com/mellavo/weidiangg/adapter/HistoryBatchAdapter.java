/*
 * Fills the list of past periods (HistoryBatchVo) for HistoryBatchActivity. A non-empty userInfo
 * marks a finished period: the end time turns blue and a winner panel shows the avatar, name, id,
 * count, code and IP. Tapping the avatar or the name opens OtherBatchHistoryActivity for that
 * winner. Any other period shows a waiting text instead. Tapping the top of a row calls the
 * activity's gotoDetail, and images load through the activity's imageLoader with options built
 * once in the constructor.
 */
package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.HistoryBatchActivity;
import com.mellavo.weidiangg.activity.OtherBatchHistoryActivity;
import com.mellavo.weidiangg.model.BatchHistory;
import com.mellavo.weidiangg.model.HistoryBatchVo;
import com.pelvano.ymhttp.utils.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class HistoryBatchAdapter extends BaseAdapter {

	private HistoryBatchActivity context;
	private List<HistoryBatchVo> listData;
	private DisplayImageOptions options;

	public HistoryBatchAdapter(HistoryBatchActivity context) {
		super();
		this.context = context;
		// The loading, empty-URI and failure placeholders all use user_image_ico, and loaded
		// avatars are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.user_image_ico) //
				.showImageForEmptyUri(R.drawable.user_image_ico) //
				.showImageOnFail(R.drawable.user_image_ico) //
				.cacheInMemory(true) //
				.cacheOnDisc(true) //
				.build();
	}

	public void setListData(List<HistoryBatchVo> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public HistoryBatchVo getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused, so the state set below must be reset on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_announced, null);
		}
		final RelativeLayout topRelative = (RelativeLayout) ViewHolder.get(convertView, R.id.top_relative);
		TextView qiShu = (TextView) ViewHolder.get(convertView, R.id.qi_shu);
		TextView qEndTime = (TextView) ViewHolder.get(convertView, R.id.q_end_time);
		final LinearLayout winnerInfoRelative = (LinearLayout) ViewHolder.get(convertView, R.id.winner_info_relative);

		ImageView winnerImage = (ImageView) ViewHolder.get(convertView, R.id.winner_image);
		// The avatar is a square 0.14814815 of BaseActivity.W, so a width of 1080 gives 160
		// pixels.
		LayoutParams para = winnerImage.getLayoutParams();
		para.height = (int) (BaseActivity.W * 0.14814815f);
		para.width = (int) (BaseActivity.W * 0.14814815f);
		winnerImage.setLayoutParams(para);
		TextView winnerName = (TextView) ViewHolder.get(convertView, R.id.winner_name);
		TextView winnerId = (TextView) ViewHolder.get(convertView, R.id.winner_id);
		TextView goCiShu = (TextView) ViewHolder.get(convertView, R.id.go_ci_shu);
		TextView qCode = (TextView) ViewHolder.get(convertView, R.id.q_code);
		TextView winnerIp = (TextView) ViewHolder.get(convertView, R.id.winner_ip);

		final HistoryBatchVo item = getItem(position);

		// The listener is set again on every bind, so a reused row opens the detail for its
		// current item and not an earlier one.
		topRelative.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				context.gotoDetail(item);

			}
		});
		// The panel is hidden first, so a reused row from a finished period shows no stale winner
		// data for a period still in progress.
		winnerInfoRelative.setVisibility(View.GONE);
		// A non-empty userInfo selects the finished branch, and winnerInfo is read only inside it.
		if (!item.userInfo.equals("")) {
			qiShu.setText("第" + item.qishu + "期");
			qEndTime.setText(item.q_end_time);

			qiShu.setTextColor(context.getResources().getColor(R.color.blue));
			qEndTime.setTextColor(context.getResources().getColor(R.color.blue));
			winnerInfoRelative.setVisibility(View.VISIBLE);

			// The "YM0000" marker in the avatar URL is replaced with BaseActivity.changeSize.
			String Url = item.winnerInfo.winImage.replace("YM0000", BaseActivity.changeSize);
			context.imageLoader.displayImage(Url, winnerImage, options);
			winnerName.setText(item.winnerInfo.winName);
			// userId is joined with "" to make it text, because TextView.setText with an int looks
			// up a string resource instead.
			winnerId.setText(item.winnerInfo.userId + "");

			goCiShu.setText(item.winnerInfo.winGocishu);
			qCode.setText(item.winnerInfo.qcode);

			// "&nbsp;" entities in the IP text are shown as plain spaces.
			winnerIp.setText(item.winnerInfo.ip.replace("&nbsp;", " "));

			winnerImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Builds a BatchHistory from the winner's id, image and name and passes it
					// under the key "batchHistory". The name click below does the same.
					BatchHistory batchHistory = new BatchHistory();
					batchHistory.userId = item.winnerInfo.userId;
					batchHistory.userImage = item.winnerInfo.winImage;
					batchHistory.userName = item.winnerInfo.winName;
					Intent intent = new Intent(context, OtherBatchHistoryActivity.class);
					intent.putExtra("batchHistory", batchHistory);
					context.startActivity(intent);
				}
			});

			winnerName.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					BatchHistory batchHistory = new BatchHistory();
					batchHistory.userId = item.winnerInfo.userId;
					batchHistory.userImage = item.winnerInfo.winImage;
					batchHistory.userName = item.winnerInfo.winName;
					Intent intent = new Intent(context, OtherBatchHistoryActivity.class);
					intent.putExtra("batchHistory", batchHistory);
					context.startActivity(intent);
				}
			});

		} else {
			// The colours are set here as well, because a reused row may still carry the blue from
			// the finished branch.
			qiShu.setText("第" + item.qishu + "期");
			qEndTime.setText("请稍后，正在进行....");

			qiShu.setTextColor(context.getResources().getColor(R.color.black_3));
			qEndTime.setTextColor(context.getResources().getColor(R.color.green_1E));
		}
		return convertView;
	}

}
