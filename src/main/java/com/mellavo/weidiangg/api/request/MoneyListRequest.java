/*
 * Pages through weidian/userMoneyList for one user, typed as MoneyListResponse, using userId,
 * sessionId and pageNo.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.MoneyListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class MoneyListRequest extends ApiRequestBase<MoneyListResponse> {
	public long userId;
	public String sessionId;
	public int pageNo;

	@Override
	public String getApiName() {
		return "weidian/userMoneyList";
	}

	@Override
	public Class<MoneyListResponse> getResponseClass() {
		return MoneyListResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap paramsHashMap) {
		paramsHashMap.putValue("userId", userId);
		paramsHashMap.putValue("sessionId", sessionId);
		// Unlike HotKeyListRequest, this sends only pageNo and no page size; an unset pageNo is
		// sent as 0.
		paramsHashMap.putValue("pageNo", pageNo);
	}

}
