/*
 * Bean holding a city name and a NameSort string, both null until their setters run; there is no
 * other logic.
 */
package com.jaldatia.model;

public class CityModel1 {
	private String CityName = null;
	private String NameSort = null;

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getNameSort() {
		return NameSort;
	}

	public void setNameSort(String nameSort) {
		NameSort = nameSort;
	}

}
