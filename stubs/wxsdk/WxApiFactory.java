// Stand-in for the WeChat SDK (billing), under the app's name: makes the app's WxApi.
package wxsdk;

import android.content.Context;

public class WxApiFactory {
	public static WxApi createApi(Context context, String appId) {
		return new WxApi();
	}
}
