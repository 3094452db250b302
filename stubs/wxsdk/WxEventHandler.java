// Stand-in for the WeChat SDK (billing), under the app's name: receives WeChat's requests and answers.
package wxsdk;

import wxmodel.WxRequest;
import wxmodel.WxResponse;

public interface WxEventHandler {
	void onRequest(WxRequest request);

	void onResponse(WxResponse response);
}
