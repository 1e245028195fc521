/*
 * Shows the details of one batch, chosen by the "batchId" intent extra: the goods image and name,
 * a progress bar of joined against total counts, a status icon, winner info when present, the
 * current user's purchases in that batch and a paged list of records for it. onCreate binds the
 * views and requests the batch detail, and mGoGoodsHandler paints the page and then restarts the
 * record list from page 1. batchId is mirrored in preferences under "batchId", so onResume reloads
 * when another screen has stored a different id. Scrolling to the bottom requests the next page,
 * which mRecordListHandler appends to batchHistories; an empty page rolls pagerNo back.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.BatchHistoryAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.BatchHistoryListRequest;
import com.mellavo.weidiangg.api.request.GoBatchDetailRequest;
import com.mellavo.weidiangg.api.request.GoGoodsRequest;
import com.mellavo.weidiangg.api.request.GoodsBuyInfoRequest;
import com.mellavo.weidiangg.api.response.BatchHistoryListResponse;
import com.mellavo.weidiangg.api.response.GoGoodsResponse;
import com.mellavo.weidiangg.api.response.GoodsBuyInfoResponse;
import com.mellavo.weidiangg.db.GoGoodsDB;
import com.mellavo.weidiangg.model.BatchHistory;
import com.mellavo.weidiangg.model.GoGoods;
import com.mellavo.weidiangg.model.GoodsBuyInfo;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.views.MyListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class GoGoodsDetailsActivity extends BaseActivity {

	/**
	 * Is 0 when the intent has no extra. It is kept equal to the "batchId" preference, and
	 * requests for the detail, the user's purchases and the records all use it.
	 */
	private long batchId;// 夺宝期id

	private GoGoods goGoods;// 产品对象

	private ImageView goodsImage;// 产品图片

	private TextView goodsName;// 产品名称

	private ProgressBar pbProgressbar;// 进度条,已参与次数与所需人次

	private TextView zongCiShu;// 总次数

	private TextView shengCiShu;// 剩余次数

	private ImageView isOverIco;// 是否结束中奖图标

	/**
	 * Holds the last decoded goods image; its width and height set the image view's height.
	 */
	private Bitmap mBitmap;

	private TextView noBuyRecord;// 当前没有购买记录

	private LinearLayout buyRecordLinear;// 当前用户本期购买记录

	private TextView buyCount;// 购买次数

	private TextView buyGoodsNumber;// 购买的本期商品编号

	private RelativeLayout winnerInfoRelative;// 中奖信息所在布局

	private ImageView winnerImage;// 中奖人头像

	private TextView winnerName;// 中奖人姓名

	private TextView winnerId;// 中奖人id

	private TextView winnerEndTime;// 中奖时间

	private TextView winNum;// 中奖人参与编号

	private TextView winContent;// 中奖人感言

	private TextView buyNow;// 立即购买

	private ScrollView sv;// 滚动条控件

	private LinearLayout ll;// 滚动条内布局

	private MyListView batchHistoryList;// 往期纪录集合所在布局

	private BatchHistoryAdapter adapter;// 往期纪录集合适配器

	/**
	 * One-based page of the record list. It is reset to 1 on every successful detail load, raised
	 * on a scroll to the bottom, and lowered again when that page comes back empty.
	 */
	private int pagerNo = 1;// 列表页数

	/**
	 * Collects every page received so far; the whole list is handed to the adapter after each
	 * append.
	 */
	private List<BatchHistory> batchHistories = new ArrayList<BatchHistory>();// 往期纪录集合对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(context).onAppStart();
		setContentView(R.layout.ac_go_goods_details);

		aquery.id(R.id.main_head).getView().bringToFront();
		aquery.id(R.id.head_title).text("夺宝详情");
		aquery.id(R.id.head_back).clicked(this, "backButtonClicked");

		// Stored right away so the first onResume finds the same value and does not load the
		// detail a second time.
		batchId = getIntent().getLongExtra("batchId", 0);
		PreferenceUtil.saveLongValue(context, "batchId", batchId);

		goodsImage = aquery.id(R.id.goods_image).getImageView();
		// Making the top image focusable and asking it for focus puts focus at the head of the
		// page.
		goodsImage.setFocusable(true);
		goodsImage.setFocusableInTouchMode(true);
		goodsImage.requestFocus();
		goodsName = aquery.id(R.id.goods_name).getTextView();
		pbProgressbar = aquery.id(R.id.pb_progressbar).getProgressBar();
		zongCiShu = aquery.id(R.id.zong_ci_shu).getTextView();
		shengCiShu = aquery.id(R.id.sheng_ci_shu).getTextView();
		isOverIco = aquery.id(R.id.is_over).getImageView();

		noBuyRecord = aquery.id(R.id.no_buy_record).getTextView();
		buyRecordLinear = (LinearLayout) aquery.id(R.id.buy_record_linear)
				.getView();
		buyCount = aquery.id(R.id.buy_count).getTextView();
		buyGoodsNumber = aquery.id(R.id.buy_goods_number).getTextView();

		winnerInfoRelative = (RelativeLayout) aquery.id(
				R.id.winner_info_relative).getView();
		winnerImage = aquery.id(R.id.winner_image).getImageView();
		winnerName = aquery.id(R.id.winner_name).getTextView();
		winnerId = aquery.id(R.id.winner_id).getTextView();
		winnerEndTime = aquery.id(R.id.winner_end_time).getTextView();
		winNum = aquery.id(R.id.win_num).getTextView();
		winContent = aquery.id(R.id.win_content).getTextView();
		ViewGroup.LayoutParams para;
		para = winnerImage.getLayoutParams();
		// The avatar is a square sized as a fraction of W; with W = 1080, the product is just
		// under 100 and the int cast truncates it to 99.
		para.height = (int) (W * 0.09259259f);
		para.width = (int) (W * 0.09259259f);
		winnerImage.setLayoutParams(para);

		// 查询当前购买商品信息
		goBatchDetail();
		TextView rule = aquery.id(R.id.goods_rule).getTextView();
		rule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("main_head_title", "夺宝规则");
				intent.putExtra("web_view_url",
						"http://www.shop.example/mobile/GoGoodsMobile_calculateRule");
				context.startActivity(intent);
			}

		});

		buyNow = aquery.id(R.id.buy_now).getTextView();
		buyNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The button text also marks the state: "立即购买" is set only when isOver is 0. Any
				// other text makes the click load the newest batch of the same goodsId instead of
				// ordering.
				if (buyNow.getText().toString().equals("立即购买")) {
					Intent intent = new Intent(context,
							GoGoodsSubmitOrderActivity.class);
					intent.putExtra("goGoods", goGoods);
					// The result comes back in onActivityResult, which checks resultCode 10 and
					// ignores this request code.
					startActivityForResult(intent, 10);

					GoGoodsDB.getInstance(context).saveGoGoods(goGoods);
				} else {
					goBatchDetailByGoodsId();
				}
			}
		});

		/**
		 * 获奖人语
		 */
		winContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, WinContentActivity.class);
				intent.putExtra("goGoods", goGoods);
				startActivity(intent);
			}
		});

		/**
		 * 商品详情
		 */
		aquery.id(R.id.goods_images_relative).getView()
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// goGoods stays null until the first detail response arrives, so clicks
						// before then do nothing.
						if (goGoods != null) {
							Intent intent = new Intent(context,
									GoodsDetailActivity.class);
							intent.putExtra("goodsId", goGoods.goodsId);
							startActivity(intent);
						}
					}
				});

		/**
		 * 历史开奖信息
		 */
		aquery.id(R.id.winner_relative).getView()
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (goGoods != null) {
							Intent intent = new Intent(context,
									HistoryBatchActivity.class);
							intent.putExtra("goodsId", goGoods.goodsId);
							startActivity(intent);
						}
					}
				});

		sv = (ScrollView) aquery.id(R.id.sv).getView();
		ll = (LinearLayout) aquery.id(R.id.ll).getView();

		batchHistoryList = (MyListView) aquery.id(R.id.batch_history_list)
				.getView();

		adapter = new BatchHistoryAdapter(this);
		batchHistoryList.setAdapter(adapter);

		sv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 滑动到底部时加载下一页
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The bottom is reached when scrollY equals content height minus viewport
					// height, e.g. ll 3000 and sv 1200 need scrollY 1800. This is checked only on
					// ACTION_UP, so a fling that ends after the finger lifts is not caught.
					if (sv.getScrollY() == (ll.getHeight() - sv.getHeight())) {
						pagerNo++;
						findRecordListByBatchId();
					}
				}

				// Returning false leaves scrolling to the ScrollView itself.
				return false;
			}
		});

		batchHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BatchHistory batchHistory = adapter.getItem(position);
				Intent intent = new Intent(context,
						OtherBatchHistoryActivity.class);
				intent.putExtra("batchHistory", batchHistory);
				startActivity(intent);
			}
		});

	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Another screen may have stored a new id in the preference; if so, this screen switches
		// to that batch and reloads.
		if (PreferenceUtil.readLongValue(context, "batchId") != batchId) {
			batchId = PreferenceUtil.readLongValue(context, "batchId");
			goBatchDetail();
		}
		// The panel is reset to "no record" first; only a successful purchase response shows the
		// record layout, so a failed request leaves this state.
		noBuyRecord.setVisibility(View.VISIBLE);
		buyRecordLinear.setVisibility(View.GONE);
		// 查询该用户当前夺宝详情里购买纪录
		getUserBatchRecod();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private APIHandler mGoGoodsHandler = new APIHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			// Both detail requests share this handler. Only goBatchDetail shows progress, so
			// cancelling here covers that path.
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:
				GoGoodsResponse response = (GoGoodsResponse) msg.obj;
				goGoods = response.result;
				// When the detail was fetched by goodsId, the reply can be a newer batch. batchId
				// then takes its id, and the user's purchases are reset and fetched for it.
				if (goGoods.id != batchId) {
					batchId = goGoods.id;
					noBuyRecord.setVisibility(View.VISIBLE);
					buyRecordLinear.setVisibility(View.GONE);
					getUserBatchRecod();
				}
				// Persisting the id keeps onResume from reloading a batch that is already shown.
				PreferenceUtil.saveLongValue(context, "batchId", batchId);

				// The "YM0000" token in the image URL is swapped for a size, and the image is
				// fetched at 430 by 430.
				mBitmap = getImage(
						goGoods.goodsImage.replace("YM0000", "430X430"), 430,
						430);
				ViewGroup.LayoutParams para;
				para = goodsImage.getLayoutParams();
				para.width = W;
				// The height keeps the bitmap's aspect ratio at full width, with integer division:
				// W 1080 and a 430x600 bitmap give 648000 / 430 = 1506.
				para.height = W * mBitmap.getHeight() / mBitmap.getWidth();
				goodsImage.setLayoutParams(para);
				goodsImage.setImageBitmap(mBitmap);// 产品图片
				goodsName.setText("(第" + goGoods.qishu + "期)" + goGoods.goodsName);// 产品详情

				// 进度条
				pbProgressbar.setMax(goGoods.zongcishu);
				pbProgressbar.setProgress(goGoods.yicanyucishu);

				zongCiShu.setText("总需人次  " + goGoods.zongcishu);// 本期总次数
				shengCiShu.setText("" + goGoods.shengyucishu);// 剩余次数

				// isOver 0 allows buying, 1 sets only the icon and leaves the button text
				// unchanged, and any other value offers the jump to the newest batch.
				if (goGoods.isOver == 0) {// 夺宝中
					buyNow.setText("立即购买");
					isOverIco.setBackgroundResource(R.drawable.goods_buying_ico);
				} else if (goGoods.isOver == 1) {// 开奖中
					isOverIco
							.setBackgroundResource(R.drawable.goods_announcing_ico);
				} else {
					buyNow.setText("前往最新期");
					isOverIco
							.setBackgroundResource(R.drawable.goods_over_ico);// 开奖结束
				}

				// Hidden first so that a batch without winner info does not keep showing the
				// previous batch's winner.
				winnerInfoRelative.setVisibility(View.GONE);
				if (goGoods.winnerInfo != null) {// 中奖信息
					winnerInfoRelative.setVisibility(View.VISIBLE);
					// An empty avatar URL falls back to the bundled default image, which is
					// rounded the same way.
					if (goGoods.winnerInfo.winImage.equals("")) {
						winnerImage
								.setImageBitmap(toRoundCorner(BitmapFactory
										.decodeResource(getResources(),
												R.drawable.user_image_ico),
										2.0f));
					} else {
						winnerImage.setImageBitmap(toRoundCorner(
								getImage(goGoods.winnerInfo.winImage.replace(
										"YM0000", "240X240"), 240, 240), 2.0f));
					}
					winnerName.setText(goGoods.winnerInfo.winName);
					winnerId.setText(goGoods.winnerInfo.userId + "");
					winnerEndTime.setText(goGoods.winnerInfo.q_end_time);
					winNum.setText(goGoods.winnerInfo.qcode);
				}
				// The batch may have changed, so paging restarts: the counter goes back to 1, the
				// list is cleared, and page 1 is requested.
				pagerNo = 1;
				batchHistories.clear();
				adapter.setListData(null);
				findRecordListByBatchId();
				break;
			}
			super.handleMessage(msg);
		}
	};

	private APIHandler mUserBatchHandler = new APIHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			// Only a successful reply changes the panel; any other message leaves "no record"
			// shown.
			switch (msg.what) {
			case APIHandler.OK:
				GoodsBuyInfoResponse response = (GoodsBuyInfoResponse) msg.obj;
				GoodsBuyInfo goodsBuyInfo = response.result;

				noBuyRecord.setVisibility(View.GONE);
				buyRecordLinear.setVisibility(View.VISIBLE);
				buyCount.setText(goodsBuyInfo.goCishu + "");
				buyGoodsNumber.setText(goodsBuyInfo.goCodeList);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 通过GoodsId获取最新期。
	 */
	private void goBatchDetailByGoodsId() {
		GoGoodsRequest request = new GoGoodsRequest();
		// Reads goodsId from the batch already loaded and shares mGoGoodsHandler, so the newest
		// batch repaints the whole page.
		request.goodsId = goGoods.goodsId;

		APITask task = new APITask(aquery, request, mGoGoodsHandler, 0);
		task.start(this);
	}

	/**
	 * 获得夺宝商品详细信息
	 */
	private void goBatchDetail() {
		// The progress view is shown here and closed in mGoGoodsHandler.
		showProgress(this);
		GoBatchDetailRequest request = new GoBatchDetailRequest();
		request.batchId = batchId;

		APITask task = new APITask(aquery, request, mGoGoodsHandler, 0);
		task.start(this);
	}

	private void getUserBatchRecod() {
		GoodsBuyInfoRequest request = new GoodsBuyInfoRequest();
		// The user id is read from preferences; the request pairs it with the current batchId.
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.batchId = batchId;

		APITask task = new APITask(aquery, request, mUserBatchHandler, 0);
		task.start(this);
	}

	private void findRecordListByBatchId() {
		BatchHistoryListRequest request = new BatchHistoryListRequest();
		request.batchId = batchId;
		// Uses the current page, already raised by the scroll listener when loading more.
		request.pagerNo = pagerNo;

		APITask task = new APITask(aquery, request, mRecordListHandler, 0);
		task.start(this);
	}

	private APIHandler mRecordListHandler = new APIHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				BatchHistoryListResponse response = (BatchHistoryListResponse) msg.obj;
				// A non-empty page is appended, and the adapter gets the whole accumulated list.
				if (response.result.size() > 0) {
					batchHistories.addAll(response.result);
					adapter.setListData(batchHistories);
				} else {
					// An empty page undoes the increment so the next scroll asks for the same page
					// again; the value never goes below 1.
					if (pagerNo > 1) {
						--pagerNo;
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 10 from the order screen closes this screen as well and passes 10 on to the
		// screen that opened it.
		if (resultCode == 10) {
			setResult(10);
			finish();
		}
	}
}
