/*
 * Shows one news article in a web view, using the id and title passed in the intent, and offers
 * sharing through ShareSDK's one-key share screen. initWebView appends the id to the base news
 * address, sets the zoom by screen density and loads the page. The completed address is then
 * reused as the link in the share dialog.
 */
package com.jaldatia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import app.state.AppState;
import inject.ViewInject;
import inject.ViewInjector;

import com.jaldatia.view.ProgressWebView;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;

/**
 * 此页面显示了新闻的具体内容
 * 
 */
public class XinwencontentActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(value = R.id.title)
	private TextView titleText;
	private TextView subtitleText;
	@ViewInject(value = R.id.home_as_up)
	private Button backButton;
	@ViewInject(value = R.id.share)
	private Button shareButton;
	@ViewInject(value = R.id.webview)
	private ProgressWebView webView;
	private ProgressDialog loadingDialog;
	private Context context;
	private OnekeyShare onekeyShare;
	private String newsId = "";
 	private String newsTitle="";//新闻title
	// 驾校新闻地址
	private String newsUrl = "http://www.school-portal.example/News/APPNewsDetail.aspx?id=";
	/****** 常量区 **********/
	private static final int FLAG_ONE = 1;
	private static final int FLAG_MINUS_ONE = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinwencontent);
		Intent intent = getIntent();
		newsId = intent.getStringExtra("id");
		newsTitle=intent.getStringExtra("title");
		// Injection needs the layout set above and must precede initWebView, which uses the
		// injected views.
		ViewInjector.inject(this);
		initWebView();

	}

	private void initWebView() {
		context = this;
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText.setText("新闻详情");
		titleText.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(this);
		// Appends the id exactly once; running initWebView a second time would append it again.
		newsUrl = newsUrl + newsId;
		webView.setInitialScale(120);
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;
		Log.d("webview", "densityDpi = " + densityDpi);
		// Picks a zoom level by density: 240 dpi, extra-high and TV get FAR, 160 and unlisted
		// densities get MEDIUM, and 120 gets CLOSE.
		if (densityDpi == 240) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (densityDpi == 160) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (densityDpi == 120) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (densityDpi == DisplayMetrics.DENSITY_TV) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}
		// This later setting replaces the SINGLE_COLUMN layout set above, so NARROW_COLUMNS is the
		// one in effect.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webView.setDownloadListener(new NewsDownloadListener(this));
		webView.setWebViewClient(new NewsWebViewClient());
		webView.loadUrl(newsUrl);
	}
	/**
	 * Loads every followed link inside this same web view and reports load errors in a toast that
	 * includes the error description.
	 */
	private class NewsWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			ToastUtil.showMessage(context, "出现"+description+"错误，加载失败！");
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_as_up:
			this.finish();
			break;
		case R.id.share:
			showShareDialog(newsTitle,newsUrl);
			break;
		default:
			break;
		}

	}
	/**
	 * 显示分享界面
	 */
	private void showShareDialog(String text,String titleUrl){
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		// title标题
		oks.setTitle(text);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(titleUrl);
		// text是分享文本
		oks.setText(text+" \r\n来自学车助手 平台");
		// imagePath是图片的路径
		String path=AppState.currentUrl+"portal_titleImags/20150530201710show3.jpg";
		oks.setImagePath(path);
		// url是分享的链接
		oks.setUrl(titleUrl);
		// comment是对这条分享的评论
		oks.setComment("我是评论文本");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(titleUrl);
		// 启动分享GUI
		oks.show(this);
	}
	

}
