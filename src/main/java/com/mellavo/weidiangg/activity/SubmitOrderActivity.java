/*
 * Shows one shop's cart for checkout, lets the user pick or edit a delivery address, a delivery
 * method and a cash card, and then places the order. onCreate reads the user and the cached carts
 * from preferences, builds the address area (which fetches the address list) and drops unpayable
 * products from the cart passed in the intent. createCarUI then totals that cart. If every product
 * has free postage it fetches cash cards straight away; otherwise it fetches delivery types first,
 * and that handler then fetches the cards, so totalPay already includes freight when a card is
 * subtracted. On submit the products are serialised to JSON and sent with defaultAddr. Success
 * prunes the cached cart and opens PayActivity.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.SubmitAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.AddAddressRequest;
import com.mellavo.weidiangg.api.request.AddressRequest;
import com.mellavo.weidiangg.api.request.DeliveryListRequest;
import com.mellavo.weidiangg.api.request.PutOrderRequest;
import com.mellavo.weidiangg.api.request.SetDeAddrRequest;
import com.mellavo.weidiangg.api.request.ShopCashCardRequest;
import com.mellavo.weidiangg.api.request.UpdateAddrRequest;
import com.mellavo.weidiangg.api.response.AddressResponse;
import com.mellavo.weidiangg.api.response.DeliveryListResponse;
import com.mellavo.weidiangg.api.response.PutOrderResponse;
import com.mellavo.weidiangg.api.response.ShopCashCardResponse;
import com.mellavo.weidiangg.model.CarBean;
import com.mellavo.weidiangg.model.CashDollCard;
import com.mellavo.weidiangg.model.DeliveryType;
import com.mellavo.weidiangg.model.ProductInfo;
import com.mellavo.weidiangg.model.ShopInfo;
import com.mellavo.weidiangg.model.TempPro;
import com.mellavo.weidiangg.model.UserAddr;
import com.mellavo.weidiangg.model.UserInfo;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.views.MyListView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every network call runs through an APITask whose result arrives in one of the APIHandler fields
 * below, so the screen state is rebuilt in those callbacks rather than in the calls that start
 * them.
 */
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {

	private ShopInfo shopInfo;
	private List<ProductInfo> productInfos;
	/**
	 * Up to three address rows; showAddr fills them from userAddrs by index, so row 1 is
	 * userAddrs.get(0) and so on.
	 */
	private TextView addr_1, addr_2, addr_3;
	private RelativeLayout addr_1_layout, addr_2_layout, addr_3_layout;
	private LinearLayout edit_addr_layout, cashLayout;
	private TextView addr_new;
	/**
	 * One form serves both adding and modifying; tag decides which request save_addr sends.
	 */
	private EditText addr_edit, name_edit, phone_edit, code_edit;// 添加地址
	private List<UserAddr> userAddrs = new ArrayList<UserAddr>();
	/**
	 * Last address in the latest list whose isDefault is 1; putOrder refuses to submit while this
	 * is null.
	 */
	private UserAddr defaultAddr;
	private Spinner freight, cash;// 配送方式,现金券
	/**
	 * Stays 0 on the free-postage path or when the shop returns no delivery types.
	 */
	private long deliveryTypeId = 0;
	/**
	 * 0 means no card, matching spinner position 0.
	 */
	private long cashDollCardId = 0;
	private MyListView proList;
	private SubmitAdapter adapter;
	private EditText mark;// 留言
	private TextView postFree, allPrice, totalPriceTV;// 运费，总价格
	private UserInfo userInfo;
	private CarBean carBean;
	private List<CarBean> carBeans = new ArrayList<CarBean>();
	private ScrollView sv;
	/**
	 * free is the chosen delivery price, sent as postPay; totalPrice is the sum of product totals,
	 * without freight or card.
	 */
	private double free = 0, totalPrice = 0;
	/**
	 * Cleared by createCarUI as soon as any product has postFree == 0.
	 */
	private boolean isFree = true;// 是否包邮
	/**
	 * totalPrice plus the chosen delivery price; the card value is subtracted only for display in
	 * totalPriceTV.
	 */
	private double totalPay = 0;// 产品实际支付总金额
	private double cashMoney = 0;// 现金券的金额
	private int num = 0;
	/**
	 * 0 after showAddr or the view id of the modify or new button last tapped; save_addr switches
	 * on it.
	 */
	private int tag = 0;
	/**
	 * JSON array of TempPro built on submit and sent as the order content.
	 */
	private String content = "";
	private double totalBackPrice = 0;// 返现的总金额
	private List<TempPro> tempPros = new ArrayList<TempPro>();

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(SubmitOrderActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(SubmitOrderActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(context).onAppStart();
		setContentView(R.layout.activity_submit);
		aquery.id(R.id.main_head).getView().bringToFront();
		aquery.id(R.id.head_title).text("我的订单");
		aquery.id(R.id.head_back).clicked(this, "backClicked");
		sv = (ScrollView) findViewById(R.id.sv);
		userInfo = (UserInfo) PreferenceUtil.readObject(context, "userInfo").get("userInfo");
		// Cached carts are stored under the user id as a string key; with no cache carBeans stays
		// the empty list and updateCar later does nothing.
		if (PreferenceUtil.readObject(context, userInfo.id + "") != null) {
			carBeans = (List<CarBean>) PreferenceUtil.readObject(context, userInfo.id + "").get("carBeans");
		}
		// Starts the asynchronous address fetch; it needs only userInfo, so it can run before the
		// cart is read.
		createUserUI();
		carBean = (CarBean) getIntent().getSerializableExtra("carBean");
		// Removing unpayable products before createCarUI means the item count, totals and
		// submitted content all cover payable products only.
		Iterator<ProductInfo> iterator = carBean.getProductInfos().iterator();
		while (iterator.hasNext()) {
			ProductInfo info = iterator.next();
			if (!info.isCanPay()) {
				iterator.remove();
			}
		}
		createCarUI();
		aquery.id(R.id.submit).clicked(this);
		mark = aquery.id(R.id.shop_mark_content).getEditText();
	}

	public void backClicked() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through backClicked so the key and the header button both just finish; other
		// keys return false without reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backClicked();
			return true;
		}
		return false;
	}

	/**
	 * Wires the three address rows, their modify buttons, the add button and the form's save and
	 * cancel, then calls getAddr, whose handler shows the rows.
	 */
	private void createUserUI() {
		addr_1_layout = (RelativeLayout) findViewById(R.id.order_shang_layout);
		addr_2_layout = (RelativeLayout) findViewById(R.id.order_zhong_layout);
		addr_3_layout = (RelativeLayout) findViewById(R.id.order_xia_layout);
		addr_1_layout.setOnClickListener(this);
		addr_2_layout.setOnClickListener(this);
		addr_3_layout.setOnClickListener(this);
		addr_1 = aquery.id(R.id.shop_addr_1).getTextView();
		addr_2 = aquery.id(R.id.shop_addr_2).getTextView();
		addr_3 = aquery.id(R.id.shop_addr_3).getTextView();
		aquery.id(R.id.shop_addr_1_modify).clicked(this);
		aquery.id(R.id.shop_addr_2_modify).clicked(this);
		aquery.id(R.id.shop_addr_3_modify).clicked(this);
		addr_new = aquery.id(R.id.shop_addr_new).getTextView();
		addr_new.setOnClickListener(this);
		edit_addr_layout = (LinearLayout) findViewById(R.id.edit_addr_layout);
		addr_edit = aquery.id(R.id.shop_addr_edit).getEditText();
		name_edit = aquery.id(R.id.shop_name_edit).getEditText();
		phone_edit = aquery.id(R.id.shop_phone_edit).getEditText();
		code_edit = aquery.id(R.id.shop_code_edit).getEditText();
		aquery.id(R.id.save_addr).clicked(this);
		aquery.id(R.id.cancle_addr).clicked(this);
		getAddr();
	}

	// 生成购买产品展示Layout
	private void createCarUI() {
		shopInfo = carBean.getShopInfo();
		productInfos = carBean.getProductInfos();
		aquery.id(R.id.order_shop_name).text(shopInfo.name);
		// Example: products with totals 20.0 and 15.5 and postFree 1 and 0 give totalPrice 35.5
		// and isFree false, so the delivery list is fetched.
		for (int i = 0; i < productInfos.size(); i++) {
			num += productInfos.get(i).getBuyNum();
			totalPrice += productInfos.get(i).getTotalPrice();
			if (productInfos.get(i).postFree == 0) {
				isFree = false;
			}
		}
		aquery.id(R.id.order_shop_pro_count).text("共" + num + "件");
		proList = (MyListView) findViewById(R.id.order_shop_pro_list);
		proList.setSelector(new ColorDrawable(0));
		adapter = new SubmitAdapter(context);
		adapter.setListData(productInfos);
		proList.setAdapter(adapter);
		freight = (Spinner) findViewById(R.id.order_pro_freight);
		postFree = aquery.id(R.id.order_pro_post).getTextView();
		cashLayout = (LinearLayout) findViewById(R.id.cash_layout);
		cash = (Spinner) findViewById(R.id.order_pro_cash);
		allPrice = aquery.id(R.id.order_total_money).getTextView();
		totalPriceTV = aquery.id(R.id.total_money).getTextView();
		// On the free path no delivery type is chosen, so deliveryTypeId and free stay 0 in the
		// order request.
		if (isFree) {
			postFree.setText("包邮");
			totalPay = totalPrice;
			allPrice.setText("￥" + totalPay);
			totalPriceTV.setText("￥" + totalPay);
			getShopCashCard();
		} else {
			getDeliveryList();
		}
	}

	/* 显示地址 *****************************************************/
	private void showAddr() {
		// Hides and deselects everything first so a shorter list than before leaves no stale rows
		// visible.
		edit_addr_layout.setVisibility(View.GONE);
		addr_new.setVisibility(View.GONE);
		addr_1_layout.setVisibility(View.GONE);
		addr_2_layout.setVisibility(View.GONE);
		addr_3_layout.setVisibility(View.GONE);
		addr_1_layout.setSelected(false);
		addr_2_layout.setSelected(false);
		addr_3_layout.setSelected(false);
		addr_new.setSelected(false);
		// Resetting tag makes a save with no modify or add tap send a new address.
		tag = 0;// 清空操作标记
		sv.scrollTo(0, 0);
		// With no addresses the form is shown and cancel will not hide it, so the user has to add
		// one.
		if (userAddrs.size() == 0) {
			edit_addr_layout.setVisibility(View.VISIBLE);
		} else if (userAddrs.size() == 1) {
			// Row selection mirrors the server's default flag rather than the last local tap.
			if (userAddrs.get(0).isDefault == 1) {
				addr_1_layout.setSelected(true);
			}
			addr_1_layout.setVisibility(View.VISIBLE);
			// The add button is shown for one or two addresses but not three, so the list stops
			// growing at three through this screen; a list longer than three matches no branch and
			// every row stays hidden.
			addr_new.setVisibility(View.VISIBLE);
			addr_1.setText(userAddrs.get(0).fallAddr);
		} else if (userAddrs.size() == 2) {
			addr_1_layout.setVisibility(View.VISIBLE);
			addr_2_layout.setVisibility(View.VISIBLE);
			addr_new.setVisibility(View.VISIBLE);
			if (userAddrs.get(0).isDefault == 1) {
				addr_1_layout.setSelected(true);
			}
			if (userAddrs.get(1).isDefault == 1) {
				addr_2_layout.setSelected(true);
			}
			addr_1.setText(userAddrs.get(0).fallAddr);
			addr_2.setText(userAddrs.get(1).fallAddr);
		} else if (userAddrs.size() == 3) {
			addr_1_layout.setVisibility(View.VISIBLE);
			addr_2_layout.setVisibility(View.VISIBLE);
			addr_3_layout.setVisibility(View.VISIBLE);
			if (userAddrs.get(0).isDefault == 1) {
				addr_1_layout.setSelected(true);
			}
			if (userAddrs.get(1).isDefault == 1) {
				addr_2_layout.setSelected(true);
			}
			if (userAddrs.get(2).isDefault == 1) {
				addr_3_layout.setSelected(true);
			}
			addr_1.setText(userAddrs.get(0).fallAddr);
			addr_2.setText(userAddrs.get(1).fallAddr);
			addr_3.setText(userAddrs.get(2).fallAddr);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Selecting a row marks it locally and asks the server to make it default; setHandler then
		// refetches, which updates defaultAddr and the selection.
		case R.id.order_shang_layout:// 选择地址1
			edit_addr_layout.setVisibility(View.GONE);
			addr_1_layout.setSelected(true);
			addr_2_layout.setSelected(false);
			addr_3_layout.setSelected(false);
			addr_new.setSelected(false);
			if (userAddrs.size() > 0) {
				setDeAddr(userAddrs.get(0).id);
			}
			break;
		// Copies address 1 into the form and records tag so the next save sends an update for that
		// address id.
		case R.id.shop_addr_1_modify:// 修改地址1
			tag = R.id.shop_addr_1_modify;
			edit_addr_layout.setVisibility(View.VISIBLE);
			addr_edit.setText(userAddrs.get(0).address);
			name_edit.setText(userAddrs.get(0).name);
			phone_edit.setText(userAddrs.get(0).phone);
			code_edit.setText(userAddrs.get(0).zipCode);
			addr_1_layout.setSelected(true);
			addr_2_layout.setSelected(false);
			addr_3_layout.setSelected(false);
			addr_new.setSelected(false);
			break;
		case R.id.order_zhong_layout:// 选择地址2
			edit_addr_layout.setVisibility(View.GONE);
			addr_1_layout.setSelected(false);
			addr_2_layout.setSelected(true);
			addr_3_layout.setSelected(false);
			addr_new.setSelected(false);
			if (userAddrs.size() > 1) {
				setDeAddr(userAddrs.get(1).id);
			}
			break;
		case R.id.shop_addr_2_modify:// 修改地址2
			tag = R.id.shop_addr_2_modify;
			edit_addr_layout.setVisibility(View.VISIBLE);
			addr_edit.setText(userAddrs.get(1).address);
			name_edit.setText(userAddrs.get(1).name);
			phone_edit.setText(userAddrs.get(1).phone);
			code_edit.setText(userAddrs.get(1).zipCode);
			addr_1_layout.setSelected(false);
			addr_2_layout.setSelected(true);
			addr_3_layout.setSelected(false);
			addr_new.setSelected(false);
			break;
		case R.id.order_xia_layout:// 选择地址3
			edit_addr_layout.setVisibility(View.GONE);
			addr_1_layout.setSelected(false);
			addr_2_layout.setSelected(false);
			addr_3_layout.setSelected(true);
			addr_new.setSelected(false);
			if (userAddrs.size() > 2) {
				setDeAddr(userAddrs.get(2).id);
			}
			break;
		case R.id.shop_addr_3_modify:// 修改地址3
			tag = R.id.shop_addr_3_modify;
			edit_addr_layout.setVisibility(View.VISIBLE);
			addr_edit.setText(userAddrs.get(2).address);
			name_edit.setText(userAddrs.get(2).name);
			phone_edit.setText(userAddrs.get(2).phone);
			code_edit.setText(userAddrs.get(2).zipCode);
			addr_1_layout.setSelected(false);
			addr_2_layout.setSelected(false);
			addr_3_layout.setSelected(true);
			addr_new.setSelected(false);
			break;
		// Clears the form so the save sends a fresh address.
		case R.id.shop_addr_new:// 添加地址
			tag = R.id.shop_addr_new;
			edit_addr_layout.setVisibility(View.VISIBLE);
			addr_edit.setText("");
			name_edit.setText("");
			phone_edit.setText("");
			code_edit.setText("");
			addr_1_layout.setSelected(false);
			addr_2_layout.setSelected(false);
			addr_3_layout.setSelected(false);
			addr_new.setSelected(true);
			break;
		case R.id.save_addr:// 保存收货地址
			// tag 0 falls through to the add case, which covers the form shown for an empty list.
			switch (tag) {
			case 0:// 新增地址
			case R.id.shop_addr_new:
				addAddr();
				break;
			case R.id.shop_addr_1_modify:
				updateAddr(userAddrs.get(0).id);
				break;
			case R.id.shop_addr_2_modify:
				updateAddr(userAddrs.get(1).id);
				break;
			case R.id.shop_addr_3_modify:
				updateAddr(userAddrs.get(2).id);
				break;
			default:
				break;
			}
			break;
		case R.id.cancle_addr:// 返回
			// With no addresses the form stays visible and the tap does nothing.
			if (userAddrs.size() > 0) {
				sv.scrollTo(0, 0);
				edit_addr_layout.setVisibility(View.GONE);
			}
			break;
		case R.id.submit:// 去支付
			// 拼接产品信息
			tempPros.removeAll(tempPros);
			totalBackPrice = 0;
			for (ProductInfo productInfo : productInfos) {
				totalBackPrice += productInfo.getBackMoney();
				TempPro tempPro = new TempPro();
				tempPro.setId(productInfo.id);
				tempPro.setGoodId(productInfo.getGoodsId());
				tempPro.setCarCount(productInfo.getBuyNum());
				tempPro.setFootTypeId(productInfo.footTypeId);
				// Introduce is always blank and enable always 1 in the submitted items.
				tempPro.setIntroduce("");
				tempPro.setSpecVal(productInfo.getSpecVal());
				tempPro.setName(productInfo.name);
				tempPro.setFootTypeName(productInfo.footTypeName);
				tempPro.setImage(productInfo.image);
				tempPro.setCount(productInfo.count);
				tempPro.setPrice(productInfo.price);
				tempPro.setEnable(1);
				tempPros.add(tempPro);
			}
			Gson gson = new Gson();
			// The JSON array of products is kept in content for putOrder to send.
			content = gson.toJson(tempPros);
			putOrder();
			break;
		default:
			break;
		}

	}

	// 提交订单
	private APIHandler putHandler = new APIHandler(context) {
		@Override
		public void handleMessage(Message msg) {
			// putOrder showed a progress dialog, so it is dismissed on every outcome.
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:
				PutOrderResponse response = (PutOrderResponse) msg.obj;
				updateCar();
				Intent intent = new Intent(context, PayActivity.class);
				intent.putExtra("userOrder", response.result);
				context.startActivity(intent);
				finish();
				break;
			case APIHandler.ERROR:
				// Only the not-logged-in error text ("对不起，您没有登陆") triggers checkLoading; other
				// errors are left to super.handleMessage.
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * After a default address is set, the list is fetched again so defaultAddr and the selected
	 * row follow the server.
	 */
	private APIHandler setHandler = new APIHandler(context) {
		@Override
		public void handleMessage(Message msg) {
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:
				SCToastUtil.showToast(context, "设置成功");
				getAddr();
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
			}
			super.handleMessage(msg);
		}
	};

	// 添加地址反馈
	private APIHandler addHandler = new APIHandler(context) {
		@Override
		public void handleMessage(Message msg) {
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:
				SCToastUtil.showToast(context, "添加成功");
				getAddr();
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
			}
			super.handleMessage(msg);
		}
	};

	// 修改地址反馈
	private APIHandler updateHandler = new APIHandler(context) {
		@Override
		public void handleMessage(Message msg) {
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:
				SCToastUtil.showToast(context, "修改成功");
				getAddr();
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
			}
			super.handleMessage(msg);
		}
	};

	// 获取地址列表回调
	private APIHandler addrHandler = new APIHandler(context) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				AddressResponse response = (AddressResponse) msg.obj;
				// The list is cleared before addAll, so each response replaces the entries shown.
				userAddrs.clear();
				userAddrs.addAll(response.result);
				// If several entries are flagged the last wins; if none is flagged defaultAddr
				// keeps its earlier value.
				for (UserAddr addr : userAddrs) {
					if (addr.isDefault == 1) {
						defaultAddr = addr;
					}
				}
				showAddr();
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
			}
			super.handleMessage(msg);
		}
	};

	// 获取配送方式列表回调
	private APIHandler deliveryHandler = new APIHandler(context) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				final DeliveryListResponse response = (DeliveryListResponse) msg.obj;
				final List<DeliveryType> deliveryTypes = response.result;
				if (deliveryTypes.size() != 0) {
					freight.setVisibility(View.VISIBLE);
					String[] freightName = new String[deliveryTypes.size()];
					for (int i = 0; i < freightName.length; i++) {
						freightName[i] = deliveryTypes.get(i).deliveryCorp.name;
					}
					ArrayAdapter<String> freightAdapter = new ArrayAdapter<String>(context, R.layout.text_type, freightName);
					freightAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					freight.setAdapter(freightAdapter);
					freight.setSelection(0, true);
					// Example: totalPrice 35.5 and a first price of 8 give totalPay 43.5 and free
					// 8.
					deliveryTypeId = deliveryTypes.get(0).id;
					postFree.setText("￥ " + deliveryTypes.get(0).price + "元");
					totalPay = totalPrice + deliveryTypes.get(0).price;
					free = deliveryTypes.get(0).price;
					allPrice.setText("￥" + totalPay);
					totalPriceTV.setText("￥" + totalPay);
					freight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							deliveryTypeId = deliveryTypes.get(position).id;
							free = deliveryTypes.get(position).price;
							postFree.setText("￥ " + deliveryTypes.get(position).price + "元");
							totalPay = totalPrice + deliveryTypes.get(position).price;
							// allPrice shows the total before the card and totalPriceTV the amount
							// after it; with a 10.0 card selected, 43.5 shows as 33.5.
							double temp = totalPay - cashMoney;
							allPrice.setText("￥" + totalPay);
							totalPriceTV.setText("￥" + temp);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
				} else {
					postFree.setText("包邮");
					totalPay = totalPrice;
					allPrice.setText("￥" + totalPrice);
					totalPriceTV.setText("￥" + totalPay);
				}
				// Cash cards are fetched only after freight is known, so their discount is applied
				// to a totalPay that includes it.
				getShopCashCard();// 获取现金券
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
			}
			super.handleMessage(msg);
		}
	};

	// 获取现金券列表回调
	private APIHandler cashHandler = new APIHandler(context) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				final ShopCashCardResponse response = (ShopCashCardResponse) msg.obj;
				if (response.result.size() > 0) {
					cash.setVisibility(View.VISIBLE);
					String[] caseName = new String[response.result.size() + 1];
					caseName[0] = "不使用";
					for (int i = 1; i < caseName.length; i++) {
						// Values are shown with two decimals, e.g. 10 shows as "￥：10.00".
						caseName[i] = "￥：" + String.format("%.2f", response.result.get(i - 1).value);
					}
					ArrayAdapter<String> cashAdapter = new ArrayAdapter<String>(context, R.layout.text_type, caseName);
					cashAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					cash.setAdapter(cashAdapter);
					cash.setSelection(0, true);
					cash.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							if (position == 0) {
								cashMoney = 0;
								cashDollCardId = 0;
							} else {
								cashMoney = response.result.get(position - 1).value;
								cashDollCardId = response.result.get(position - 1).id;
							}
							// Payable shown is totalPay minus the card, e.g. 43.5 - 10.0 = 33.5;
							// allPrice is not changed here.
							double temp = totalPay - cashMoney;
							totalPriceTV.setText("￥" + temp);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
				} else {
					// With no cards the whole cash row is hidden and cashDollCardId stays 0.
					cashLayout.setVisibility(View.GONE);
				}
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Sends the order with the default address and shop details; money carries the product total
	 * only, with freight in postPay, the card as its id and the summed cash-back in backMoney.
	 */
	private void putOrder() {
		// 检查是否有默认地址
		if (defaultAddr == null) {
			SCToastUtil.showToast(context, "请输入您的送货地址");
			return;
		}
		// 提交订单
		showProgress(SubmitOrderActivity.this);
		PutOrderRequest request = new PutOrderRequest();
		request.userId = userInfo.id;
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		request.content = content;
		request.userName = defaultAddr.name;
		request.userPhone = defaultAddr.phone;
		request.userAddr = defaultAddr.address;
		request.mark = mark.getText().toString();
		request.money = totalPrice;
		request.shopAddr = shopInfo.addr;
		request.shopId = shopInfo.id;
		request.shopName = shopInfo.name;
		request.shopPhone = shopInfo.phone;
		request.deliveryTypeId = deliveryTypeId;
		request.postPay = free;
		request.cashDollCardId = cashDollCardId;
		request.backMoney = totalBackPrice;
		APITask task = new APITask(aquery, request, putHandler);
		task.start(context);
	}

	// 设置默认收货地址
	public void setDeAddr(long id) {
		showProgress(SubmitOrderActivity.this);
		SetDeAddrRequest request = new SetDeAddrRequest();
		request.addressId = id;
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		APITask task = new APITask(aquery, request, setHandler);
		task.start(context);
	}

	// 添加收货地址
	private void addAddr() {
		// Checks run in order and the first failure shows a toast and sends nothing; the postcode
		// is checked only for length 6, and the phone must be eleven digits starting with 1, so
		// ten digits or a leading 2 fail.
		if (addr_edit.getText().toString().length() == 0) {
			SCToastUtil.showToast(context, "请填写收货地址！");
		} else if (name_edit.getText().toString().length() == 0) {
			SCToastUtil.showToast(context, "请填写收货人姓名！");
		} else if (code_edit.getText().toString().length() == 0) {
			SCToastUtil.showToast(context, "请填写邮编！");
		} else if (code_edit.getText().toString().length() != 6) {
			SCToastUtil.showToast(context, "请填写正确邮编，中国邮编为6位数字！");
		} else if (phone_edit.getText().toString().length() == 0) {
			SCToastUtil.showToast(context, "请填写收货人联系电话！");
		} else if (!phone_edit.getText().toString().matches("^1\\d{10}$")) {
			SCToastUtil.showToast(context, "请在联系电话中填写11位数字手机号，方便与您联系");
		} else {
			showProgress(SubmitOrderActivity.this);
			AddAddressRequest request = new AddAddressRequest();
			request.userId = userInfo.id;
			request.name = name_edit.getText().toString();
			request.address = addr_edit.getText().toString();
			request.phone = phone_edit.getText().toString();
			request.zipCode = code_edit.getText().toString();
			request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
			APITask task = new APITask(aquery, request, addHandler);
			task.start(context);
		}
	}

	// 修改收货地址
	private void updateAddr(long id) {
		if (name_edit.getText().toString().length() == 0) {
			SCToastUtil.showToast(context, "请填写收件人姓名！");
		} else if (phone_edit.getText().toString().length() == 0) {
			SCToastUtil.showToast(context, "请填写收件联系电话！");
		} else if (addr_edit.getText().toString().length() == 0) {
			SCToastUtil.showToast(context, "请填写收件地址！");
		} else {
			showProgress(SubmitOrderActivity.this);
			UpdateAddrRequest request = new UpdateAddrRequest();
			request.id = id;
			request.name = name_edit.getText().toString();
			request.address = addr_edit.getText().toString();
			request.phone = phone_edit.getText().toString();
			request.zipCode = code_edit.getText().toString();
			request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
			APITask task = new APITask(aquery, request, updateHandler);
			task.start(context);
		}
	}

	// 获取地址列表
	private void getAddr() {
		// The result is delivered to addrHandler, which fills the list and calls showAddr.
		userAddrs.removeAll(userAddrs);
		AddressRequest request = new AddressRequest();
		request.userId = userInfo.id;
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		APITask task = new APITask(aquery, request, addrHandler);
		task.start(context);
	}

	// 获取配送方式列表
	private void getDeliveryList() {
		DeliveryListRequest request = new DeliveryListRequest();
		request.shopId = shopInfo.id;
		APITask task = new APITask(aquery, request, deliveryHandler);
		task.start(context);
	}

	// 获取现金券列表
	private void getShopCashCard() {
		ShopCashCardRequest request = new ShopCashCardRequest();
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.shopId = shopInfo.id;
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		request.orderMoney = totalPrice;
		APITask task = new APITask(aquery, request, cashHandler);
		task.start(context);
	}

	// 从本地缓存的购物车中移除已下单的产品
	private void updateCar() {
		if (carBeans.size() > 0) {
			Iterator<CarBean> beanIterator = carBeans.iterator();
			while (beanIterator.hasNext()) {
				CarBean carBean = beanIterator.next();
				// Example: a cached cart for shop 5 holding goods A in red and in blue, with A in
				// red ordered from shop 5, loses only the red entry and is kept.
				for (int i = 0; i < productInfos.size(); i++) {
					for (Iterator<ProductInfo> iterator = carBean.getProductInfos().iterator(); iterator.hasNext();) {
						ProductInfo info = iterator.next();
						// Products are matched by shop, goods id and spec, so only the ordered
						// items are removed from the cached cart.
						if (same(carBean.getShopInfo().id, shopInfo.id)
								&& same(info.getGoodsId(), productInfos.get(i).getGoodsId())
								&& same(info.getSpecVal(), productInfos.get(i).getSpecVal())) {
							iterator.remove();
						}
					}
				}
				// A cart whose products were all ordered is removed entirely rather than saved
				// empty.
				if (carBean.getProductInfos().size() == 0) {
					beanIterator.remove();
				}
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("carBeans", carBeans);
			PreferenceUtil.saveObject(context, userInfo.id + "", map);
		}
	}

	/**
	 * Compares through String.valueOf, so a Long 5 and an Integer 5 are equal, and two nulls are
	 * equal because both become "null".
	 */
	private static boolean same(Object a, Object b) {
		return String.valueOf(a).equals(String.valueOf(b));
	}
}
