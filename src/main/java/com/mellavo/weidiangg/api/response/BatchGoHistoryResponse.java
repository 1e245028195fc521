/*
 * Builds one BatchGoHistory from a single response object; ApiTResponseBase picks whether "data"
 * or the whole JSON reaches parserArrayItem.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.BatchGoHistory;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchGoHistoryResponse extends ApiTResponseBase<BatchGoHistory> {

    /**
     * Empty because ApiTResponseBase.parseJsonData calls parserArrayItem instead.
     */
    @Override
    public void parseJsonObject(JSONObject json) throws JSONException {
    }

    @Override
    public BatchGoHistory parserArrayItem(JSONObject jsonObject) throws JSONException {
        BatchGoHistory batchGoHistory = new BatchGoHistory();
        batchGoHistory.initFromJson(jsonObject);
        return batchGoHistory;
    }
}
