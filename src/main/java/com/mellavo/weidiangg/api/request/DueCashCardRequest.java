/*
 * Queries weidian/dueCashCard for one user, with the reply typed as DueCashCardResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.DueCashCardResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class DueCashCardRequest extends ApiRequestBase<DueCashCardResponse> {
    public long userId;

    @Override
    public String getApiName() {
        return "weidian/dueCashCard";
    }

    @Override
    public Class<DueCashCardResponse> getResponseClass() {
        return DueCashCardResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        paramsHashMap.putValue("userId", userId);
    }
}
