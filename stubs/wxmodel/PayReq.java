// Stand-in for the WeChat SDK (billing), under the app's name: a payment request to WeChat.
package wxmodel;

public class PayReq extends WxRequest {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
}
