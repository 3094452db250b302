// Stand-in for ShareSDK (sharing): no sharing platforms here, so initialising does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
