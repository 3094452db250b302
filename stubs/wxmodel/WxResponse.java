// Stand-in for the WeChat SDK (billing), under the app's name: WeChat's answer to a request of
// the app; getType() 5 is a payment, errorCode 0 is success.
package wxmodel;

public abstract class WxResponse {
	public int errorCode;

	public abstract int getType();
}
