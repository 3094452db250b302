package wxsdk;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import wxmodel.WxResponse;

/**
 * Test-only answer of WeChat: the payment answer (type 5) with the error code the test sets
 * (0 paid, -2 cancelled). The stand-in in stubs/ never answers.
 */
@Implements(WxApi.class)
public class AnsweringWxApi {
	public static int errorCode;

	@Implementation
	protected boolean handleIntent(Intent intent, WxEventHandler handler) {
		WxResponse response = new WxResponse() {
			@Override
			public int getType() {
				return 5;
			}
		};
		response.errorCode = errorCode;
		handler.onResponse(response);
		return true;
	}
}
