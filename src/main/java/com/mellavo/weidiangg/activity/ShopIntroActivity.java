/*
 * Shows a shop passed in the intent as "shopInfo": its contact details as text, its HTML
 * introduction in a WebView and a list of cash dolls fetched for that shop. onCreate fills in the
 * header and contact lines, then calls showWebContent and getShopCash. cashHandler passes the
 * fetched list to ShopIntroCashAdapter. takeCashDoll is public and claims a given CashDoll. It
 * shows a progress indicator and sends the saved userId and sessionId. takeHandler hides the
 * indicator, then shows a success toast or sends a not-logged-in error to checkLoading.
 */
package com.mellavo.weidiangg.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.adapter.ShopIntroCashAdapter;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.GetShopCashDollRequest;
import com.mellavo.weidiangg.api.request.TakeCashDollRequest;
import com.mellavo.weidiangg.api.response.GetShopCashDollResponse;
import com.mellavo.weidiangg.model.CashDoll;
import com.mellavo.weidiangg.model.ShopInfo;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ShopIntroActivity extends BaseActivity {
	private ShopInfo shopInfo;
	private WebView mWebView;
	private ShopIntroCashAdapter cashAdapter;
	private APIHandler cashHandler = new APIHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			// Only a successful reply fills the list; on failure it stays as it was, with no
			// message.
			if (msg.what == APIHandler.OK) {
				cashAdapter.setListData(((GetShopCashDollResponse) msg.obj).result);
				cashAdapter.notifyDataSetChanged();
			}
			super.handleMessage(msg);
		}
	};
	private APIHandler takeHandler = new APIHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			// The progress indicator is hidden before the branch, so it closes for every outcome,
			// including ones outside OK and ERROR.
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:// 成功
				SCToastUtil.showToast(context, "领取成功");
				break;
			case APIHandler.ERROR:// 失败
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(context).onAppStart();
		setContentView(R.layout.activity_shop_intro);
		aquery.id(R.id.main_head).getView().bringToFront();

		shopInfo = (ShopInfo) getIntent().getSerializableExtra("shopInfo");
		((AQuery) aquery.id(R.id.head_title)).text(shopInfo.name);
		((AQuery) aquery.id(R.id.head_back)).clicked(this, "backButtonClicked");
		((AQuery) aquery.id(R.id.intro_addr)).text("地址：" + shopInfo.addr);
		((AQuery) aquery.id(R.id.intro_phone)).text("电话：" + shopInfo.phone);
		((AQuery) aquery.id(R.id.intro_weixin)).text("微信号：" + shopInfo.weixin);
		((AQuery) aquery.id(R.id.intro_qq)).text("QQ：" + shopInfo.qq);
		((AQuery) aquery.id(R.id.intro_addr)).text("地址：" + shopInfo.addr);
		showWebContent();
		cashAdapter = new ShopIntroCashAdapter(this);
		((ListView) aquery.id(R.id.intro_cash_list).getView()).setAdapter(cashAdapter);
		getShopCash();
	}

	private void getShopCash() {
		GetShopCashDollRequest request = new GetShopCashDollRequest();
		request.shopId = shopInfo.id;
		APITask task = new APITask(aquery, request, cashHandler);
		task.start(context);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void showWebContent() {
		mWebView = aquery.id(R.id.wv_show).getWebView();
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setTextSize(WebSettings.TextSize.SMALLER);
		// The introduction is an HTML string loaded directly with a null base URL, so relative
		// links inside it have nothing to resolve against.
		mWebView.loadDataWithBaseURL(null, shopInfo.introduce, null, "UTF-8",
				null);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// On any load error the page is stopped and blanked, a network-failure toast is
				// shown and the whole activity is closed, not just the web view.
				view.stopLoading();
				view.clearView();
				SCToastUtil.showToast(context, "页面加载失败,请检查您的网络连接 !");
				finish();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loadUrl keeps followed links inside this WebView instead of
				// handing them to another app.
				view.loadUrl(url);
				return true;
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Hides the progress indicator once the page reports full load. This is the same
				// indicator takeCashDoll shows, so it is hidden here too.
				if (newProgress == 100) {

					cancelProgress();
				}
			}
		});
	}
	
	public void takeCashDoll(CashDoll item){
		// The indicator stays visible until takeHandler receives the reply.
		showProgress(this);
		
		TakeCashDollRequest request=new TakeCashDollRequest();
		// User id and session come from saved preferences, not from the item, so the claim is made
		// for whoever is currently logged in.
		request.userId=PreferenceUtil.readLongValue(context, "userId");
		request.dollId=item.id;
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		APITask task = new APITask(aquery, request, takeHandler);
		task.start(context);
	}
}
