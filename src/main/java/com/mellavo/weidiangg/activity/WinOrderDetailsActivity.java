/*
 * Shows one won-prize order, loaded by the recordId passed in the launching Intent, and runs the
 * one action its status allows. onCreate binds views and listeners, then userWinRecord fetches the
 * order and mOrderHandler fills the screen and uses winOrder.status to set the label of the
 * selectAddr button and what it does. In status 2 the address list is fetched through getAddr and
 * addrHandler. Tapping a non-default row makes it the default through setDeAddr and setHandler,
 * which reloads the list. Confirming sends that default address and the remark, then reloads the
 * order. The shared state winOrder and userAddr stay null until their responses arrive, and every
 * action path checks or relies on them.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.UserAddrAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.AddressRequest;
import com.mellavo.weidiangg.api.request.ReceiveWinGoodsRequest;
import com.mellavo.weidiangg.api.request.SetDeAddrRequest;
import com.mellavo.weidiangg.api.request.SetWinGoAddrRequest;
import com.mellavo.weidiangg.api.request.WinOrdeRequest;
import com.mellavo.weidiangg.api.response.AddressResponse;
import com.mellavo.weidiangg.api.response.WinOrderResponse;
import com.mellavo.weidiangg.config.GlobalConstant;
import com.mellavo.weidiangg.model.UserAddr;
import com.mellavo.weidiangg.model.WinOrder;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.views.MyListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class WinOrderDetailsActivity extends BaseActivity {

	private LinearLayout addrLinear;
	private MyListView userAddrList;
	private LinearLayout addAddrLinear;
	private LinearLayout showAddrLinear;
	
	private TextView userName;
	private TextView userPhone;
	private TextView userAddress;
	
	private ImageView goodsImage;
	private TextView  goodsName;
	private TextView  zongRenCi;
	private TextView  canRenCi;
	private TextView  checkDetail;
	private TextView  winEndDate;
	
	private TextView  orderStatus;
	private TextView  orderNumber;
	private TextView  selectAddr;
	private EditText remarkEdit;


	private TextView  payDate;
	private TextView  sendDate;
	private TextView  completeDate;
	
	private LinearLayout sendDateLinear;
	private LinearLayout completeDateLinear;
	
	private LinearLayout deliveryLinear;
	private TextView deliveryName;
	private TextView deliveryNum;
	
	private UserAddrAdapter adapter;
	/**
	 * The row flagged isDefault == 1 in the latest address response, or null when none is flagged;
	 * setWinGoAddr sends this address.
	 */
	private UserAddr userAddr;
	/**
	 * Shared with the adapter through setListData and emptied before each reload, so the rows
	 * always match the most recent response.
	 */
	private List<UserAddr> userAddrs = new ArrayList<UserAddr>();
	
	/**
	 * Read from the "recordId" Intent extra, which defaults to 0 when absent; it is sent as-is to
	 * the order request.
	 */
	private long recordId;
	/**
	 * Null until mOrderHandler receives OK, which is why the click listeners test it before use.
	 */
	private WinOrder winOrder;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(context).onAppStart();
        setContentView(R.layout.ac_win_order_details);
        aquery.id(R.id.main_head).getView().bringToFront();
        ((AQuery)aquery.id(R.id.head_title)).text("订单详情");
        ((AQuery)aquery.id(R.id.head_back)).clicked(this, "backButtonClicked");
        recordId = getIntent().getLongExtra("recordId", 0);
        
        addrLinear = (LinearLayout) aquery.id(R.id.addr_linear).getView();
        userAddrList = (MyListView) aquery.id(R.id.user_addr_list).getListView();
        addAddrLinear = (LinearLayout) aquery.id(R.id.add_addr_linear).getView();
        showAddrLinear = (LinearLayout) aquery.id(R.id.show_addr_linear).getView();
        
        userName = (TextView)aquery.id(R.id.user_name).getTextView();
        userPhone = (TextView)aquery.id(R.id.user_phone).getTextView();
        userAddress = (TextView)aquery.id(R.id.user_address).getTextView();
        goodsImage = (ImageView)aquery.id(R.id.goods_image).getImageView();
        goodsName = (TextView)aquery.id(R.id.goods_name).getTextView();
        zongRenCi = (TextView)aquery.id(R.id.zong_ren_ci).getTextView();
        canRenCi = (TextView)aquery.id(R.id.can_ren_ci).getTextView();
        checkDetail = (TextView)aquery.id(R.id.check_detail).getTextView();
        winEndDate = (TextView)aquery.id(R.id.win_end_date).getTextView();
        orderStatus = (TextView)aquery.id(R.id.order_status).getTextView();
        orderNumber = (TextView)aquery.id(R.id.order_number).getTextView();
        selectAddr = (TextView)aquery.id(R.id.select_addr).getTextView();
        remarkEdit = (EditText)aquery.id(R.id.remark_edit).getEditText();
        payDate = (TextView)aquery.id(R.id.pay_date).getTextView();
        sendDateLinear = (LinearLayout) aquery.id(R.id.send_date_linear).getView();
        completeDateLinear = (LinearLayout) aquery.id(R.id.complete_date_linear).getView();
        sendDate = (TextView)aquery.id(R.id.send_date).getTextView();
        completeDate = (TextView)aquery.id(R.id.complete_date).getTextView();
        
        deliveryLinear = (LinearLayout) aquery.id(R.id.delivery_linear).getView();
        deliveryName = (TextView)aquery.id(R.id.delivery_name).getTextView();
        deliveryNum = (TextView)aquery.id(R.id.delivery_num).getTextView();
        
        ViewGroup.LayoutParams para = goodsImage.getLayoutParams();
        // Square side is a fixed fraction of W; for W = 720 the cast truncates 133.33 to 133 px on
        // both sides.
        para.height = (int) (W * 0.18518518F);
        para.width = (int) (W * 0.18518518F);
        goodsImage.setLayoutParams(para);
        
        adapter = new UserAddrAdapter(this);
        userAddrList.setAdapter(adapter);
        
        // Only a tap on a non-default row sends a request; tapping the row that is already default
        // does nothing.
        userAddrList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				UserAddr userAddr = adapter.getItem(position);
				if (userAddr.isDefault != 1) {
					setDeAddr(userAddr.id);
				}
			}
		});

        addAddrLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoAddr();
			}
		});
        
        // Opens the goods details for this order's batchId; taps before the order loads are
        // ignored.
        checkDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (winOrder != null) {
					Intent intent = new Intent(context,GoGoodsDetailsActivity.class);
					intent.putExtra("batchId", winOrder.batchId);
					startActivity(intent);
				}
			}
		});
        
        userPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (winOrder != null) {
					sendTel(winOrder.phone);
				}
			}
		});
        
        selectAddr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// order not loaded yet
				if (winOrder == null) {
					return;
				}
				// One button serves every status: 2 submits the address, 4 confirms receipt, 3 and
				// 5 close the screen, and any other status leaves the tap without effect.
				if (winOrder.status == 2) {
					setWinGoAddr();
				} else if (winOrder.status == 3) {
					finish();
				} else if (winOrder.status == 4) {
					receiveWinGoods();
				} else if (winOrder.status == 5) {
					finish();
				}
			}
		});
        
        userWinRecord();
	}
	
	public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The flag is reset to 0 before reloading so one change triggers exactly one refetch;
        // onResume also runs right after onCreate, so a set flag reloads the addresses then too.
        if (PreferenceUtil.readIntValue(context, "updateAddr") == 1) {
        	PreferenceUtil.saveIntValue(context, "updateAddr", 0);
        	userAddrs.clear();
        	getAddr();
        }
	}
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Both the disk and memory image caches are cleared each time this screen is destroyed.
    	imageLoader.clearDiscCache();
    	imageLoader.clearMemoryCache();
    }
    
    /**
     * Also called again after a successful address submission, so the same handler redraws the
     * screen for the order's new status.
     */
    private void userWinRecord() {
		WinOrdeRequest request = new WinOrdeRequest();
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		request.recordId = recordId;
		
		APITask task = new APITask(aquery, request, mOrderHandler, 0);
		task.start(this);
	}
    
    //*********************************处理消息******************************************
  	
  	private APIHandler mOrderHandler = new APIHandler(this) {
  		@Override
  		public void handleMessage(Message msg) {
  			switch (msg.what) {
  			// Only OK is acted on here; every other message type goes straight to
  			// super.handleMessage.
  			case APIHandler.OK:
  				WinOrderResponse response = (WinOrderResponse) msg.obj;
                winOrder = response.result;
                
                // Asks for a sized variant of the image by replacing the YM0000 token in the URL
                // with 240X240.
                imageLoader.displayImage(winOrder.goodsImage.replace("YM0000", "240X240"), goodsImage);
                goodsName.setText("(第"+winOrder.qishu+"期)"+winOrder.goodsName);
                zongRenCi.setText(winOrder.zongcishu +"人次");
                canRenCi.setText(winOrder.gocishu+"");
                winEndDate.setText(winOrder.q_end_time);
                
                orderNumber.setText(winOrder.number);
                orderStatus.setText(GlobalConstant.goOrderStatusMap.get(winOrder.status));
                
                // Resets to the read-only layout first, because this handler also runs on reloads
                // and status 2 below is the only case that reopens the address list and remark
                // editing.
                addrLinear.setVisibility(View.GONE);
                showAddrLinear.setVisibility(View.VISIBLE);
                userName.setText(winOrder.name);
                userPhone.setText(winOrder.phone);
                userAddress.setText(winOrder.address);
                
                remarkEdit.setText(winOrder.remark);
                remarkEdit.setEnabled(false);
                
                // Keeps the first 19 characters of the time string; a shorter string makes
                // substring throw StringIndexOutOfBoundsException.
                payDate.setText(winOrder.payTime.substring(0, 19));
                
                // Hidden by default and shown only for a non-empty deliveryName, so a reload after
                // delivery info appears updates the section correctly.
                deliveryLinear.setVisibility(View.GONE);
                if (!winOrder.deliveryName.equals("")) {
                	deliveryLinear.setVisibility(View.VISIBLE);
                	deliveryName.setText(winOrder.deliveryName);
                	deliveryNum.setText(winOrder.deliveryNum);
                	deliveryNum.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(context, WebActivity.class);
							intent.putExtra("main_head_title", "查看物流"); 
							// Builds the tracking page URL from the carrier code as type and the
							// tracking number as postid.
							intent.putExtra("web_view_url","http://m.kuaidi100.com/index_all.html?type="+winOrder.deliveryCode+"&postid="+winOrder.deliveryNum);
							startActivity(intent);
						}
					});
                }
                
                // Status 2 swaps the read-only address block for the selectable list, unlocks the
                // remark, and fetches the addresses that setWinGoAddr will choose from.
                if (winOrder.status == 2) {
                	selectAddr.setText("确认收货地址");
                	
                	addrLinear.setVisibility(View.VISIBLE);
                    showAddrLinear.setVisibility(View.GONE);
                    
                    remarkEdit.setEnabled(true);
                    
                	getAddr();
                } else if (winOrder.status == 3) {
                	selectAddr.setText("返回");
                } else if (winOrder.status == 4) {
                	selectAddr.setText("确认收货");
                	
                	// The send and completion date rows are only ever made visible here, never
                	// hidden again, and status 5 shows both.
                	sendDateLinear.setVisibility(View.VISIBLE);
                	sendDate.setText(winOrder.sendTime.substring(0, 19));
                } else if (winOrder.status == 5) {
                	selectAddr.setText("返回");
                	
                	sendDateLinear.setVisibility(View.VISIBLE);
                	sendDate.setText(winOrder.sendTime.substring(0, 19));
                	
                	completeDateLinear.setVisibility(View.VISIBLE);
                	completeDate.setText(winOrder.receiveTime.substring(0, 19));
                }
  				break;
  			}
  			super.handleMessage(msg);
  		}
  	};
    
  	private void getAddr() {
		AddressRequest request = new AddressRequest();
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		
		APITask task = new APITask(aquery,request,addrHandler);
		task.start(context);
	}
	
	private APIHandler addrHandler = new APIHandler(context) {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				AddressResponse response = (AddressResponse)msg.obj;
				// The list is cleared before addAll, so each response replaces the entries shown.
				userAddrs.clear();
				userAddrs.addAll(response.result);
				// Reset before the scan so a list without a default leaves userAddr null; if
				// several rows are flagged, the last one wins.
				userAddr = null;
				for (UserAddr item : userAddrs) {
					if (item.isDefault == 1) {
						userAddr = item;
					}
				}
				adapter.setListData(userAddrs);
				break;
				
			case APIHandler.ERROR:
				// A not-logged-in error is recognised only by this exact server message text and
				// leads to checkLoading.
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Handles the result of setDeAddr: the progress dialog is closed for every message, and on OK
	 * the list is refetched so the new default is shown and picked up as userAddr.
	 */
	private APIHandler setHandler = new APIHandler(context) {
		
		@Override
		public void handleMessage(Message msg) {
			
			// Called before the switch so an error or any other result still dismisses the dialog
			// opened in setDeAddr.
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:
				SCToastUtil.showToast(context, "设置成功");
				userAddrs.clear();
				getAddr();
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Sends only the address id and sessionId, not the userId, and shows a progress dialog that
	 * setHandler dismisses.
	 */
	private void setDeAddr(long addrId) {
		showProgress(this);
		SetDeAddrRequest request = new SetDeAddrRequest();
		request.addressId = addrId;
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		
		APITask task = new APITask(aquery, request, setHandler);
		task.start(context);
	}
	
	public void gotoAddr() {
		startActivity(new Intent(context, UpdateAddrActivity.class));
	}
	
	private void setWinGoAddr() {
		if (winOrder != null) {
			// Submission needs a default address; with none in the loaded list the user only sees
			// a prompt to choose one.
			if (userAddr == null) {
				SCToastUtil.showToast(context, "请选择收货地址");
			} else {
				SetWinGoAddrRequest request = new SetWinGoAddrRequest();
				request.userId = PreferenceUtil.readLongValue(context, "userId");
				request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
				request.recordId = winOrder.id;
				request.addressId = userAddr.id;
				// The remark is read from the field that status 2 made editable, at the moment of
				// submission.
				request.remark = remarkEdit.getText().toString();
				
				APITask task = new APITask(aquery, request, mSetAddrHandler, 0);
				task.start(this);
			}
		}
	}
	
	private APIHandler mSetAddrHandler = new APIHandler(this) {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				// On success the order is requested again, so the screen redraws in the read-only
				// layout for the status the server now reports.
				SCToastUtil.showToast(context, "请等待商家发货");
				userWinRecord();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Has no null check of its own; it is only reached from the status-4 branch, which runs after
	 * winOrder is set.
	 */
	private void receiveWinGoods() {
		ReceiveWinGoodsRequest request = new ReceiveWinGoodsRequest();
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		request.recordId = winOrder.id;
		
		APITask task = new APITask(aquery, request, mReceiveHandler, 0);
		task.start(this);
	}
	
	private APIHandler mReceiveHandler = new APIHandler(this) {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Success shows a completion toast and closes the screen; other results are passed to
			// super without any handling here.
			case APIHandler.OK:
				SCToastUtil.showToast(context, "交易完成");
				finish();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
