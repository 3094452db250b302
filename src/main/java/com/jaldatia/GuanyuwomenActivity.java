/*
 * Shows a fixed web page in a WebView with JavaScript enabled, under a title bar showing "关于我们"
 * and a visible home button whose clicks go to GuanyuwomenBackClickListener.
 */
package com.jaldatia;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import inject.ViewInject;
import com.ralvivik.R;
import inject.ViewInjector;

public class GuanyuwomenActivity extends BaseActivity {

	@ViewInject(id = R.id.web_view)
	private WebView webView;
	@ViewInject(id = R.id.title)
	private TextView titleView;
	@ViewInject(id = R.id.home_as_up)
	private Button homeButton;
	
	private final static String pageUrl = "http://www.drivingschool.example:9002/html/detail/guanyuwomen.html";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);
		
		// The three view fields are never assigned in this class, so they are used only after this
		// call, which in turn follows setContentView because their ids belong to that layout.
		ViewInjector.inject(this);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);//大视图模式
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局  
        webSettings.setLoadWithOverviewMode(true);//自动缩放到适合手机屏幕大小  
        //支持javascript
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl(pageUrl);
		
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(new GuanyuwomenBackClickListener(this));
		
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("关于我们");
	}

}
