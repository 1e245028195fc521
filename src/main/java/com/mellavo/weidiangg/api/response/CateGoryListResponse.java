/*
 * Builds a Category from one list item JSON object, letting the model read its own fields.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.Category;

import org.json.JSONException;
import org.json.JSONObject;

public class CateGoryListResponse extends ListResponseBase<Category> {
    @Override
    public Category parserArrayItem(JSONObject jsonObject) throws JSONException {
        Category category = new Category();
        category.initFromJson(jsonObject);
        return category;
    }
}
