/*
 * Turns result codes posted in Message.what into user feedback. The exception, server-error and
 * network-error codes each log a tag and show a fixed string resource as a toast. The error code
 * shows the text carried in msg.obj. Every other code is ignored here, so subclasses override
 * handleMessage to act on them.
 */
package com.mellavo.weidiangg.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mellavo.weidiangg.R;
import com.pelvano.ymhttp.utils.SCToastUtil;

/**
 *  处理api返回值
 */
public class APIHandler extends Handler{

	/**
	 * OK, CANCEL and NODATA reach the default branch below and do nothing in this class.
	 */
	public static final int OK = 0;
	public static final int EXCEPTION = 1;
	public static final int CANCEL = 2;
	public static final int ERROR = 3;
	public static final int SERVER_ERROR = 4;  //服务器返回错误值
	public static final int NET_ERROR = 5;     //服务器连接错误
	public static final int NODATA = 6;

	/**
	 * Null when the no-argument constructor is used; every toast is then skipped, while the log
	 * lines still run.
	 */
	protected Context mContext;

	public APIHandler(){
		// The no-argument Handler constructor binds to the Looper of the thread that creates the
		// handler, so it must be built on a thread that has one, such as the main thread.
		super();
	}
	public APIHandler(Context context) {
		this();
		this.mContext = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case EXCEPTION:
				Log.e("error", "APIHandler:EXCEPTION");
				if (mContext != null) {
					SCToastUtil.showToast(mContext, mContext.getResources().getString(R.string.msg_text_parser_error));
				}
				break;
			case ERROR:
				// For ERROR, msg.obj carries the text to show; an empty string suppresses the
				// toast.
				String msgStr = msg.obj.toString();
				if (msgStr.length() > 0 && mContext != null){
					SCToastUtil.showToast(mContext, msgStr);
				}
				break;
			case SERVER_ERROR:
				Log.e("error", "APIHandler:SERVER_ERROR");
				if (mContext != null) {
					SCToastUtil.showToast(mContext, mContext.getResources().getString(R.string.msg_text_server_error));
				}
				break;
			case NET_ERROR:
				Log.e("error", "APIHandler:NET_ERROR");
				if (mContext != null) {
					SCToastUtil.showToast(mContext, mContext.getResources().getString(R.string.msg_text_net_unavailable));
				}
				break;
			default:
				break;
		}
	}
}
