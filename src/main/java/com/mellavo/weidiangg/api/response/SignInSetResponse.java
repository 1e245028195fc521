/*
 * Maps a list item's JSON object to a SignInSet, leaving all field extraction to the model's
 * initFromJson.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.SignInSet;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInSetResponse extends ListResponseBase<SignInSet> {
	@Override
	public SignInSet parserArrayItem(JSONObject json) throws JSONException {
		SignInSet signInSet = new SignInSet();
		signInSet.initFromJson(json);
		return signInSet;
	}

}
