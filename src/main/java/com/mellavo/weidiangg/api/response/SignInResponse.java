/*
 * Turns a JSON object into a SignIn through its initFromJson, while the object-level parse hook is
 * overridden to take no action.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.SignIn;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInResponse extends ApiTResponseBase<SignIn> {
	@Override
	public void parseJsonObject(JSONObject jsonObj) throws JSONException {

	}

	@Override
	public SignIn parserArrayItem(JSONObject json) throws JSONException {
		SignIn signIn = new SignIn();
		signIn.initFromJson(json);
		return signIn;
	}
}
