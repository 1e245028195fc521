package com.mellavo.weidiangg.api.utils;

import java.util.HashMap;

/**
 * Request parameters that APITask hands to AQuery's ajax(url, params, ...) as the POST form.
 */
public class ParamsHashMap extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    /**
     * Stores the value as given; AQuery sends it by toString() and leaves out null values.
     */
    public void putValue(String key, Object value) {
        put(key, value);
    }
}
