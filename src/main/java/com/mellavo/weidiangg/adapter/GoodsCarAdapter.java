/*
 * Binds the cart's goods to list rows inside GoShopGroupActivity, showing each item's image, name
 * with period number, total and remaining counts, and the chosen buy count. Every row button
 * changes the GoGoods object in memory, writes the same value through the GoGoodsDB singleton, and
 * then calls notifyDataSetChanged so the list redraws. The delete marker toggles canDelete, and
 * the activity's updateDeleteAll runs when the database reports deleteTag() as 0. A typed count is
 * written only to the database, and the activity's updateCar then reloads the cart.
 */
package com.mellavo.weidiangg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.GoShopGroupActivity;
import com.mellavo.weidiangg.db.GoGoodsDB;
import com.mellavo.weidiangg.model.GoGoods;
import com.pelvano.ymhttp.utils.ViewHolder;
import com.mellavo.weidiangg.windows.EditTextPW;

import java.util.List;

public class GoodsCarAdapter extends BaseAdapter {

	private GoShopGroupActivity context;
	private List<GoGoods> listData;
	/**
	 * Only the value 1 shows the per-row delete marker; any other value hides it. setShowDeleteTag
	 * applies a change and redraws.
	 */
	private int showDeleteTag = 0;

	public GoodsCarAdapter(GoShopGroupActivity context) {
		super();
		this.context = context;
	}

	public void setListData(List<GoGoods> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	public void setShowDeleteTag(int showDeleteTag) {
		this.showDeleteTag = showDeleteTag;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list can be attached before any data arrives.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public GoGoods getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		// A non-null convertView is a reused row, so every visibility, selected state and listener
		// below is set again on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_car_goods, null);
		}
		final ImageView goodsDelete = (ImageView) ViewHolder.get(convertView, R.id.goods_delete);
		ImageView goodsImage = (ImageView) ViewHolder.get(convertView, R.id.goods_image);
		TextView goodsName = (TextView) ViewHolder.get(convertView, R.id.goods_name);
		TextView zongCiShu = (TextView) ViewHolder.get(convertView, R.id.zong_ci_shu);
		TextView shengCiShu = (TextView) ViewHolder.get(convertView, R.id.sheng_ci_shu);
		ImageView buyDown = (ImageView) ViewHolder.get(convertView, R.id.buy_down);
		final TextView buyNum = (TextView) ViewHolder.get(convertView, R.id.buy_num);
		ImageView buyUp = (ImageView) ViewHolder.get(convertView, R.id.buy_up);
		TextView gouCiShu = (TextView) ViewHolder.get(convertView, R.id.gou_ci_shu);
		TextView buyNow = (TextView) ViewHolder.get(convertView, R.id.buy_now);

		final GoGoods item = getItem(position);

		// Both the visibility and the selected state are reset first, because a reused row may
		// still carry the previous item's state.
		goodsDelete.setVisibility(View.GONE);
		if (showDeleteTag == 1) {
			goodsDelete.setVisibility(View.VISIBLE);
		}
		goodsDelete.setSelected(false);
		if (item.canDelete == 1) {
			goodsDelete.setSelected(true);
		}
		goodsDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Toggles canDelete between 0 and 1 in memory and in the database, so an item at 1
				// becomes 0 in both.
				if (item.canDelete == 1) {
					item.canDelete = 0;
					GoGoodsDB.getInstance(context).updateDeleteTag(item.id, 0);
				} else {
					item.canDelete = 1;
					GoGoodsDB.getInstance(context).updateDeleteTag(item.id, 1);
				}
				notifyDataSetChanged();
				// After the redraw, a deleteTag() result of 0 from the database triggers the
				// activity's updateDeleteAll.
				if (GoGoodsDB.getInstance(context).deleteTag() == 0) {
					context.updateDeleteAll();
				}
			}
		});

		LayoutParams para = goodsImage.getLayoutParams();
		// The image is a square 0.14814815 of the screen width BaseActivity.W, so a width of 1080
		// gives 160 pixels.
		para.height = (int) (BaseActivity.W * 0.14814815f);
		para.width = (int) (BaseActivity.W * 0.14814815f);

		goodsImage.setLayoutParams(para);

		// The "YM0000" part of the image URL is replaced with BaseActivity.changeSize before
		// loading.
		context.imageLoader.displayImage(item.goodsImage.replace("YM0000", BaseActivity.changeSize), goodsImage);
		goodsName.setText("(第" + item.qishu + "期)" + item.goodsName);
		zongCiShu.setText("总需：" + item.zongcishu + "人次");
		shengCiShu.setText(item.shengyucishu + "");

		buyNum.setText(item.goucishu + "");
		// The same goucishu is shown twice: as the buy count, and with the 元 suffix as the amount.
		gouCiShu.setText(item.goucishu + "元");
		buyDown.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The down button stops at 1. The pre-decrement changes the field before the
				// database write, so a count of 3 becomes 2 in both places.
				if (item.goucishu != 1) {
					GoGoodsDB.getInstance(context).updateGou(item.id, --item.goucishu);
					notifyDataSetChanged();
				}

			}
		});
		buyUp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The up button stops once goucishu equals shengyucishu. With 5 remaining and a
				// count of 5, a click does nothing.
				if (item.goucishu != item.shengyucishu) {
					GoGoodsDB.getInstance(context).updateGou(item.id, ++item.goucishu);
					notifyDataSetChanged();
				}
			}
		});
		buyNow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				context.subGoRecord(item.id);
			}
		});

		buyNum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens an EditTextPW anchored at the tapped count view, with the title "购买数量".
				new EditTextPW(context, v, "购买数量", new EditTextPW.CallBackEdit() {

					@Override
					public void back(int count) {
						// A typed count is capped at shengyucishu, and one below 1 is raised to 1.
						// Only the DB is written here and item.goucishu is left unchanged, so the
						// activity's updateCar() is called afterwards.
						if (count > item.shengyucishu) {
							GoGoodsDB.getInstance(context).updateGou(item.id, item.shengyucishu);
						} else if (count < 1) {
							GoGoodsDB.getInstance(context).updateGou(item.id, 1);
						} else {
							GoGoodsDB.getInstance(context).updateGou(item.id, count);
						}
						context.updateCar();
					}

					@Override
					public void money(String money) {
					}
				});
			}
		});
		return convertView;
	}

}
