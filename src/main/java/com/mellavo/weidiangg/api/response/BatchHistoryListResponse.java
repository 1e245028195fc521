/*
 * Builds a BatchHistory from one list item JSON object, letting the model read its own fields.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.BatchHistory;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchHistoryListResponse extends ListResponseBase<BatchHistory> {
    @Override
    public BatchHistory parserArrayItem(JSONObject jsonObject) throws JSONException {
        BatchHistory batchHistory = new BatchHistory();
        batchHistory.initFromJson(jsonObject);
        return batchHistory;
    }
}
