/*
 * Opens an app-store download page in a WebView with JavaScript enabled, wide-viewport layout, and
 * a default zoom picked from the screen density. Downloads started by the page go to a
 * VersionDownloadListener given this activity. The back button finishes the screen.
 */
package com.jaldatia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.ImageButton;

import inject.ViewInject;
import inject.ViewInjector;

import com.ralvivik.R;

public class VersionDownActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(id = R.id.backBtn)
	private ImageButton backButton;
	@ViewInject(id = R.id.down_web)
	private WebView downWebView;
	private Context context;
	private static final String downloadUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.ralvivik&g_f=YOUR_APP_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_down);
		context = this;
		ViewInjector.inject(this);
		initListeners();
		initWebView();
	}

	private void initListeners() {
		backButton.setOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// The page starts at 120 percent scale.
		downWebView.setInitialScale(120);
		WebSettings webSettings = downWebView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		// 获取屏幕密度

		DisplayMetrics localDisplayerMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayerMetrics);
		int densityDpi = localDisplayerMetrics.densityDpi;
		Log.d("maomao", "densityDpi = " + densityDpi);
		// 240, 320 and 213 dpi get FAR, 120 gets CLOSE, and 160 or any unlisted density gets
		// MEDIUM; for example, 480 dpi ends up MEDIUM.
		if (densityDpi == 240) {
			webSettings.setDefaultZoom(ZoomDensity.FAR);
		} else if (densityDpi == 160) {
			webSettings.setDefaultZoom(ZoomDensity.MEDIUM);
		} else if (densityDpi == 120) {
			webSettings.setDefaultZoom(ZoomDensity.CLOSE);
		} else if (densityDpi == 320) {
			webSettings.setDefaultZoom(ZoomDensity.FAR);
		} else if (densityDpi == 213) {
			webSettings.setDefaultZoom(ZoomDensity.FAR);
		} else {
			webSettings.setDefaultZoom(ZoomDensity.MEDIUM);
		}

		// This replaces the SINGLE_COLUMN set earlier; the last call wins, so NARROW_COLUMNS is
		// the one in effect.
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		// Must be set before loadUrl so downloads from the loaded page reach the listener.
		downWebView.setDownloadListener(new VersionDownloadListener(this));
		downWebView.loadUrl(downloadUrl);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backBtn:
			this.finish();
			break;
		}
	}

}
