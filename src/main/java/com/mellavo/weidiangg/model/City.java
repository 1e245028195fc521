/*
 * Plain holder for a city id and short name; the name starts as empty text, while the id starts as
 * null.
 */
package com.mellavo.weidiangg.model;

public class City {
	private String id;
	private String shortCityName ="";

	public String getId() {
		return id;
	}

	public void setId(String string) {
		id = string;
	}

	public String getShortCityName() {
		return shortCityName;
	}

	public void setShortCityName(String shortCityName) {
		this.shortCityName = shortCityName;
	}
}
