/*
 * Base for every API request. Each subclass names the endpoint and the response type and fills in
 * the parameters.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.ApiResponseBase;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public abstract class ApiRequestBase<T extends ApiResponseBase> {

	/**
	 * Creates an empty map on each call and lets the subclass fill it, so every send carries the
	 * current field values.
	 */
	public ParamsHashMap getParams() {
		ParamsHashMap map = new ParamsHashMap();
		buildCustomParams(map);
		return map;
	}

	/**
	 * 
	 * @param params
	 */
	public abstract void buildCustomParams(ParamsHashMap params);

	/**
	 * api name
	 * 
	 * @return
	 */
	public abstract String getApiName();

	/**
	 * APITask creates this class by reflection, so it needs an accessible no-argument constructor.
	 */
	public abstract Class<T> getResponseClass();

}
