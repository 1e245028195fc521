/*
 * Reads list items as SignIn models, building each one by handing its JSON object to initFromJson.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.SignIn;

import org.json.JSONException;
import org.json.JSONObject;

public class SignListResponse extends ListResponseBase<SignIn> {

	@Override
	public SignIn parserArrayItem(JSONObject json) throws JSONException {
		SignIn signIn = new SignIn();
		signIn.initFromJson(json);
		return signIn;
	}

}
