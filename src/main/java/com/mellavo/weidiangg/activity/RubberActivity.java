/*
 * Runs a scratch-card game over a falling-snow background. getCashDoll fetches a doll and puts its
 * value on the RubberView. Wiping more than 15% of a loaded card clears the mask and opens a
 * dialog. From there, taking the doll sends takeCashDoll and fetches the next doll on success,
 * continuing or pressing a key restores the mask and fetches another, and sharing sends the shown
 * value. The snow is redrawn by RefreshHandler in a self-rescheduling loop that onDestroy stops.
 */
package com.mellavo.weidiangg.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.GetCashDollRequest;
import com.mellavo.weidiangg.api.request.TakeCashDollRequest;
import com.mellavo.weidiangg.api.response.GetCashDollResponse;
import com.mellavo.weidiangg.model.CashDoll;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.mellavo.weidiangg.views.RubberView;
import com.mellavo.weidiangg.views.SnowView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class RubberActivity extends BaseActivity {

    private Typeface tf;
    
    private RubberView rubberView;
    private SnowView snow; 
    
    private CashDoll          cashDoll;
    /**
     * The progress indicator is dismissed before branching, so it closes on both success and
     * error. Only a successful reply sets cashDoll.
     */
    private APIHandler        cashDollHandler = new APIHandler(this) {
        public void handleMessage(Message msg) {
        	RubberActivity.cancelProgress();
            switch (msg.what) {
                case APIHandler.OK:
                    GetCashDollResponse response = (GetCashDollResponse) msg.obj;

                    cashDoll = response.result;
                    
                    rubberView.setText("￥ "+cashDoll.value);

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
     * After a successful take, a new doll is fetched at once so the user can scratch again.
     */
    private APIHandler        takeHandler = new APIHandler(this) {
        public void handleMessage(Message msg) {
        	RubberActivity.cancelProgress();
            switch (msg.what) {
                case APIHandler.OK:
                    SCToastUtil.showToast(context, "领取成功,您可以继续刮奖");
                    getCashDoll();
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

    private void getCashDoll() {
    	// cashDoll is cleared first so the wipe listener can't open the dialog for an old doll
    	// while the new one is loading. After an error it stays null and wiping does nothing.
    	cashDoll = null;
        showProgress(this);
        GetCashDollRequest request = new GetCashDollRequest();
        APITask task = new APITask(aquery, request, cashDollHandler);
        task.start(context);
    }

    private void takeCashDoll() {
        showProgress(this);
        TakeCashDollRequest request = new TakeCashDollRequest();
        request.userId = PreferenceUtil.readLongValue(context, "userId");
        request.dollId = cashDoll.id;
        request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
        APITask task = new APITask(aquery, request, takeHandler);
        task.start(context);
    }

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
	public void onDestroy() {
		// Pending redraw messages are removed so the snow loop stops posting into a destroyed
		// screen.
		mRedrawHandler.removeMessages(0);
		super.onDestroy();
	}
	
	public void backClicked(){
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back finishes the screen and is reported as handled. Every other key returns false
		// without reaching the base class.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			backClicked();
			ret = true;
		}
		return ret;
	}
	
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        PushAgent.getInstance(context).onAppStart();
        setContentView(R.layout.activity_rubber);
        aquery.id(R.id.main_head).getView().bringToFront();
        aquery.id(R.id.head_title).text("抢红包");
        aquery.id(R.id.head_back).clicked(this, "backClicked");

        rubberView = (RubberView) findViewById(R.id.home_rubber_view);
        // Views have no size until laid out, so sizing is deferred by timerRun. The card is then
        // set 60 px shorter and 90 px narrower than the middle background. For example, a 400×300
        // image gives a card 310 wide and 240 high.
        timerRun(new Runnable() {
        	@Override
        	public void run() {
        		ImageView midView = aquery.id(R.id.rubber_middle_bg).getImageView();
        		rubberView.setVisibility(View.VISIBLE);
        		ViewGroup.LayoutParams para = rubberView.getLayoutParams();
                para.height = midView.getHeight()-60;
                para.width = midView.getWidth()-90;
                rubberView.setLayoutParams(para);
        	}
        }, 100);
        
        rubberView.setOnWipeListener(new RubberView.onWipeListener() {
            @Override
            public void onWipe(int percent) {
            	// The dialog opens only once more than 15 percent is wiped and a doll has loaded.
            	// The mask is cleared first so the whole value shows.
            	if(percent > 15 && cashDoll!=null){
        			rubberView.setMaskColor(0);
        			showSnowAlert();
        		}
            }
        });
        
        getCashDoll();
        
        snow = (SnowView) findViewById(R.id.snow);
        snow.LoadSnowImage();
        snow.SetView(H, W);
        update();
        
        tf = Typeface.createFromAsset(getAssets(), "fonts/jianti.ttc");
    }
    
    private boolean backFirst = true;
    private void showSnowAlert(){
    	dlg.show();
    	// The flag is reset on each showing so the key listener acts once per dialog.
    	backFirst = true;
        Window window = dlg.getWindow();
        window.setContentView(R.layout.snow_dialog);

        TextView name = (TextView)window.findViewById(R.id.shop_name);
        name.setTypeface(tf);
        name.setText(cashDoll.shopInfo.name);
        TextView price = (TextView)window.findViewById(R.id.shop_price);
        price.setTypeface(tf);
        price.setText("￥"+cashDoll.value);
        
        final Button get = (Button)window.findViewById(R.id.rubber_get);
        get.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The selected state guards against double taps, so a second click can't send
				// another take request. Each showing inflates a fresh layout, so the button starts
				// unselected.
				if(!get.isSelected()){
					get.setSelected(true);
					takeCashDoll();
				}
			}
		});
        Button con = (Button)window.findViewById(R.id.rubber_continue);
        con.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				rubberView.setMaskColor(1);
				getCashDoll();
			}
		});
        // The doll is captured here because continuing or a later fetch resets cashDoll. The share
        // text then still uses the value that was shown.
        final CashDoll shownDoll = cashDoll;
        Button share = (Button)window.findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                        shareToFriends(BitmapFactory.decodeResource(getResources(), R.drawable.logo_ico),
                                "太给力了，刚抢到了"+shownDoll.value+"元红包，千元红包等你拿！100%中奖，还不来试试手气。",
                                "太给力了，刚抢到了"+shownDoll.value+"元红包，千元红包等你拿！100%中奖，还不来试试手气。", "http://app.example");
                    }
		});
        
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// A single press delivers both a down and an up event, and the flag keeps them
				// from fetching twice. Every key is consumed while the dialog is up, so it can
				// only close through this path or its buttons.
				if(backFirst){
					backFirst = false;
					dlg.dismiss();
		    		rubberView.setMaskColor(1);
					getCashDoll();
				}
				return true;
			}
		});
        // Touches outside don't dismiss the dialog, since that would skip restoring the mask and
        // fetching a new doll.
        dlg.setCanceledOnTouchOutside(false);
    }

    public void update() {
        snow.addRandomSnow();
        // Snow is added once, and then redraws start after 600 ms. From there, handleMessage keeps
        // redrawing every 100 ms.
        mRedrawHandler.sleep(600);
    }

    @SuppressLint("HandlerLeak") class RefreshHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
        	snow.invalidate();
            sleep(100);
        }

        public void sleep(long delayMillis) {

            // Any pending message is dropped before posting, so at most one redraw is ever queued
            // however often sleep is called.
            this.removeMessages(0);

            sendMessageDelayed(obtainMessage(0), delayMillis);
        }
    };
    private RefreshHandler mRedrawHandler = new RefreshHandler();
}
