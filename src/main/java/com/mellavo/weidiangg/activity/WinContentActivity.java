/*
 * Shows the calculation details of a goods item passed in as the serializable extra goGoods: its
 * counted time, its code, and a list parsed from its q_content JSON array into QContent rows. The
 * list sits behind a label that toggles its visibility, and Umeng analytics is told of every
 * resume and pause.
 */
package com.mellavo.weidiangg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.WinContentAdapter;
import com.mellavo.weidiangg.model.GoGoods;
import com.mellavo.weidiangg.model.QContent;
import com.pelvano.ymhttp.views.MyListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinContentActivity extends BaseActivity {

	private GoGoods goGoods;
	private TextView text;
	private TextView qCounttime,payTime,userName,qCode,showList;
	private WinContentAdapter adapter;
	private List<QContent> qContents = new ArrayList<QContent>();
	private MyListView qContentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(context);
		mPushAgent.onAppStart();
		this.setContentView(R.layout.ac_win_content);
		aquery.id(R.id.main_head).getView().bringToFront();
		aquery.id(R.id.head_title).text("计算详情");
		aquery.id(R.id.head_back).clicked(this,"backButtonClicked");

		// Starting this screen needs the goGoods extra, because its fields are read directly
		// below.
		goGoods = (GoGoods) getIntent().getSerializableExtra("goGoods");
		text = aquery.id(R.id.text).getTextView();
		text.setFocusable(true);
		text.setFocusableInTouchMode(true);
		text.requestFocus();
		qCounttime = aquery.id(R.id.q_counttime).getTextView();
		showList = aquery.id(R.id.show_list).getTextView();
		payTime = aquery.id(R.id.pay_time).getTextView();
		userName = aquery.id(R.id.user_name).getTextView();
		qContentList = (MyListView) aquery.id(R.id.content_list).getListView();
		qCode = aquery.id(R.id.q_code).getTextView();
		qCounttime.setText("=  "+goGoods.q_counttime);
		showList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The state lives in the label itself: text 收起 means the list is shown, so a click
				// hides it and switches the label to 展开, and the reverse.
				if (showList.getText().toString().equals("收起")){
					showList.setText("展开");
					qContentList.setVisibility(View.GONE);
				}else{
					showList.setText("收起");
					qContentList.setVisibility(View.VISIBLE);
				}
			}
		});
		// Color and size are set in code, so they override the layout for these two views; 14 is
		// in scaled pixels.
		payTime.setTextColor(getResources().getColor(R.color.black_3));
		userName.setTextColor(getResources().getColor(R.color.black_3));
		payTime.setTextSize(14);
		userName.setTextSize(14);
		qCode.setText(goGoods.q_code);
		adapter = new WinContentAdapter(this);
		qContentList.setAdapter(adapter);
		// Items parse in order into qContents; if any element fails, the exception skips
		// setListData, so the adapter gets no rows even though earlier items were added to the
		// list.
		try {
			JSONArray jsonArray = new JSONArray(goGoods.q_content);
			for (int i=0;i<jsonArray.length();i++){
				QContent qContent = new QContent();
				JSONObject object = jsonArray.getJSONObject(i);
				qContent.initFromJson(object);
				qContents.add(qContent);
			}
			adapter.setListData(qContents);
		} catch (JSONException e) {
			e.printStackTrace();
		}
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
}
