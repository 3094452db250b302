// Stand-in for the Baidu location SDK: the client's options (the stand-in always gives the address).
package com.baidu.location;

public class LocationClientOption {
	public void setIsNeedAddress(boolean isNeedAddress) {
	}
}
