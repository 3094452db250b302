/*
 * Generic page viewer that reads a "urlStr" and "title" from the launching Intent, shows the title
 * in the header and loads the URL with built-in zoom and a wide viewport. Home-up closes it.
 */
package com.jaldatia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import inject.ViewInject;
import inject.ViewInjector;

import com.ralvivik.R;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(id = R.id.title)
	private TextView titleView;
	@ViewInject(id = R.id.home_as_up)
	private Button homeUpButton;
	@ViewInject(id = R.id.web_view)
	private WebView webView;

	private String url;
	private String title;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.webview);
		ViewInjector.inject(this);
		// Must run before initViews, which uses url and title. Missing extras leave both null.
		readIntent();
		initViews();
	}

	/**接受页面跳转参数*/
	private void readIntent() {
		Intent intent = getIntent();
		url = intent.getStringExtra("urlStr");
		title = intent.getStringExtra("title");
	}

	/**初始化页面元素*/
	private void initViews() {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		homeUpButton.setVisibility(View.VISIBLE);
		homeUpButton.setOnClickListener(this);

		// Built-in zoom lets the user pinch-zoom, and the wide viewport honors the page's own
		// viewport width.
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_as_up:
			finish();
			break;
		}
	}
}
