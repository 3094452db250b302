package com.jaldatia;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test stand-in behind ShareSDK's share panel (robolectric.properties names it): keeps what the app last asked it to share. */
@Implements(OnekeyShare.class)
public class ShadowOnekeyShare {
	static ShadowOnekeyShare shown;

	String title;
	String url;

	@Implementation
	protected void setTitle(String title) {
		this.title = title;
	}

	@Implementation
	protected void setUrl(String url) {
		this.url = url;
	}

	@Implementation
	protected void show(android.content.Context context) {
		shown = this;
	}
}
