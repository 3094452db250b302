// Stand-in for the WeChat SDK (billing), under the app's name: WeChat is not installed here, so
// nothing reaches WeChat, every call answers false (or version 0), and no answer ever comes back.
package wxsdk;

import android.content.Intent;

import wxmodel.WxRequest;

public class WxApi {
	WxApi() {
	}

	public boolean registerApp(String appId) {
		return false;
	}

	public boolean handleIntent(Intent intent, WxEventHandler handler) {
		return false;
	}

	public boolean sendReq(WxRequest request) {
		return false;
	}

	public boolean openApp() {
		return false;
	}

	public int getSupportedApiVersion() {
		return 0;
	}
}
