// Stand-in for the Baidu location SDK: a location with its address (city, province).
package com.baidu.location;

public class BDLocation {
	private final String city;
	private final String province;

	BDLocation(String city, String province) {
		this.city = city;
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}
}
