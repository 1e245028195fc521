/*
 * Sends one API call and turns its JSON reply into a Message for an APIHandler. A request object
 * supplies the endpoint path, the parameters and the response class, and the host is put in front
 * of the path when the task is built. start checks the network and calls ajaxRequest, whose
 * callback passes the reply to jsonCallback. jsonCallback uses checkSuccess to sort the status
 * code before it builds a response object. Each outcome reaches the caller only as a Message whose
 * what is an APIHandler code, except when reflective creation of the response fails, in which case
 * nothing is sent.
 */
package com.mellavo.weidiangg.api;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.mellavo.weidiangg.api.request.ApiRequestBase;
import com.mellavo.weidiangg.api.response.ApiResponseBase;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;
import com.mellavo.weidiangg.api.utils.ParseUtils;
import com.mellavo.weidiangg.config.GlobalConstant;
import com.mellavo.weidiangg.utils.NetworkUtils;
import com.pelvano.ymhttp.utils.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * to call api action
 */
public class APITask {

	private static final String TAG = "MellaVoGG";

	/**
	 * Set by start and read only when a successful reply is written to preferences.
	 */
	private Context mContext = null;

	/**
	 * Cleared by start; jsonCallback saves the raw reply under the API name only while this is
	 * true.
	 */
	private boolean isCacheEnabled = false;

	private APIHandler mHandler;

	private AQuery aquery = null;

	/**
	 * Full endpoint URL, fixed at construction as host plus the request's API name.
	 */
	private String url = null;

	ApiRequestBase<ApiResponseBase> request = null;

	public APITask(AQuery aquery, ApiRequestBase request, APIHandler handler) {
		this.aquery = aquery;
		url = GlobalConstant.getHost() + request.getApiName();
		this.request = request;
		this.mHandler = handler;
	}
	/**
	 * The index argument is not read; choosing this overload only switches the base to
	 * GlobalConstant's second host.
	 */
	public APITask(AQuery aquery, ApiRequestBase request, APIHandler handler,
			  int index) {
		this.aquery = aquery;
		url = GlobalConstant.getHost2() + request.getApiName();
		this.request = request;
		this.mHandler = handler;
	}
	/**
	 * When no network is available, the handler gets NET_ERROR with no obj and no request is made.
	 */
	public void start(Context context) {
		this.mContext = context;
		this.isCacheEnabled = false;

		if (NetworkUtils.checkAvailable(context)) {
			ajaxRequest();
		} else {
			// 无网络连接
			Message msg = new Message();
			msg.what = APIHandler.NET_ERROR;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * request to server
	 */
	public void ajaxRequest() {
		// Built fresh on each call, so field values set on the request object before this point
		// are the ones sent.
		ParamsHashMap params = request.getParams();

		Log.w(TAG, "url： " + url);
		aquery.ajax(url, params, JSONObject.class,
				new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject object,
							AjaxStatus status) {
						super.callback(url, object, status);
						jsonCallback(url, object, status);

					}
				});
	}

	public void jsonCallback(String url, JSONObject json, AjaxStatus status) {
		// A null object is reported as SERVER_ERROR with no obj.
		if (json != null) {

			Log.i(TAG, "response： " + json.toString());

			try {
				// checkSuccess sends its own message for every failing code, so nothing more is
				// sent when it returns false.
				if (checkSuccess(json)) {

					if (isCacheEnabled) {
						PreferenceUtil.saveStringValue(mContext,
								request.getApiName(), json.toString());
					}
					// 成功，解析返回值对象实体
					ApiResponseBase response = (ApiResponseBase) request
							.getResponseClass().newInstance();
					response.parseJsonData(json);
					System.out.println("APIHandler.OK");
					Message msg = new Message();
					msg.what = APIHandler.OK;
					msg.obj = response;
					mHandler.sendMessage(msg);
				}
			} catch (InstantiationException e1) {
				e1.printStackTrace();
				Log.e(TAG, e1.getMessage());
			} catch (IllegalAccessException e2) {
				e2.printStackTrace();
				Log.e(TAG, e2.getMessage());
			} catch (JSONException e) {
				System.out.println("APIHandler.EXCEPTION");
				Message msg = new Message();
				msg.what = APIHandler.EXCEPTION;
				msg.obj = e.getMessage();
				mHandler.sendMessage(msg);
				Log.e(TAG, e.getMessage());
			}
		} else {
			// 服务器错误
			System.out.println("APIHandler.SERVER_ERROR");
			Message msg = new Message();
			msg.what = APIHandler.SERVER_ERROR;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * check result: code 1, or any other code without a msg, counts as
	 * success; 2: cancel, 6: no data, otherwise a non-empty msg is an error
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public boolean checkSuccess(JSONObject json) throws JSONException {
		boolean isSucceed = true;
		// Example: {"code":3,"msg":""} falls through every branch below and keeps isSucceed true,
		// so jsonCallback parses it and sends OK.
		if (ParseUtils.getJsonInt(json, "code") != 1) {
			if (ParseUtils.getJsonInt(json, "code") == 2) {
				System.out.println("APIHandler.CANCEL");
				// Empty data leaves nothing to parse, so CANCEL carries an empty string instead of
				// a response object.
				if (ParseUtils.getJsonString(json, "data").equals("")) {
					Message msg = new Message();
					msg.what = APIHandler.CANCEL;
					msg.obj = "";
					mHandler.sendMessage(msg);
					isSucceed = false;
				} else {
					try {
						// 解析返回值对象实体
						ApiResponseBase response = (ApiResponseBase) request
								.getResponseClass().newInstance();
						response.parseJsonData(json);
						Message msg = new Message();
						msg.what = APIHandler.CANCEL;
						msg.obj = response;
						mHandler.sendMessage(msg);
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					// The result is false even if creating the response failed above; in that case
					// no CANCEL message was sent and the handler gets nothing.
					isSucceed = false;
				}
			} else if (ParseUtils.getJsonInt(json, "code") == 6) {
				// 无记录

				System.out.println("APIHandler.NODATA");

				Message msg = new Message();
				msg.what = APIHandler.NODATA;
				msg.obj = "";
				mHandler.sendMessage(msg);
				isSucceed = false;

			} else if (!ParseUtils.getJsonString(json, "msg").equals("")) {

				System.out.println("APIHandler.ERROR");

				Message msg = new Message();
				msg.what = APIHandler.ERROR;
				msg.obj = ParseUtils.getJsonString(json, "msg");
				mHandler.sendMessage(msg);
				isSucceed = false;

			}
		}
		return isSucceed;
	}

}
