package wxsdk;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import wxmodel.WxResponse;

/**
 * Test-only answer of WeChat: while a test sets {@link #answering}, the payment answer (type 5)
 * comes with the error code the test sets (0 paid, -2 cancelled); otherwise the stand-in in stubs/
 * answers, which never answers. robolectric.properties names it.
 */
@Implements(WxApi.class)
public class AnsweringWxApi {
	public static boolean answering;
	public static int errorCode;

	@RealObject
	private WxApi realApi;

	@Implementation
	protected boolean handleIntent(Intent intent, WxEventHandler handler) {
		if (!answering) {
			return reflector(WxApiReflector.class, realApi).handleIntent(intent, handler);
		}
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

	@Resetter
	public static void reset() {
		answering = false;
		errorCode = 0;
	}

	@ForType(WxApi.class)
	interface WxApiReflector {
		@Direct
		boolean handleIntent(Intent intent, WxEventHandler handler);
	}
}
