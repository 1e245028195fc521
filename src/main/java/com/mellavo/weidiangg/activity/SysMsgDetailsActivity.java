/*
 * Shows one message passed as "msgBean" and reports it as read. The title, date and text come from
 * its msgContent; then a GetUserMsgRequest with the message id and session goes out through
 * APITask. The extra and its msgContent must be present, or onCreate fails on null. This screen
 * adds no handling of the answer beyond a plain APIHandler.
 */
package com.mellavo.weidiangg.activity;

import android.os.Bundle;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.GetUserMsgRequest;
import com.mellavo.weidiangg.model.MsgBean;

/**
 * One system message of SystemMsgActivity ("msgBean"): its title, date and text; opening it marks
 * it read on the server (service2/getUserMsg).
 */
public class SysMsgDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_msg_details);
		MsgBean msgBean = (MsgBean) getIntent().getSerializableExtra("msgBean");
		aquery.id(R.id.head_title).text(msgBean.msgContent.title);
		aquery.id(R.id.head_back).clicked(this, "backButtonClicked");
		aquery.id(R.id.sys_msg_date).text(msgBean.msgContent.sendDate);
		aquery.id(R.id.sys_msg_content).text(msgBean.msgContent.content);
		GetUserMsgRequest request = new GetUserMsgRequest();
		request.id = msgBean.id;
		request.sessionId = sessionId;
		new APITask(aquery, request, new APIHandler(context)).start(context);
	}
}
