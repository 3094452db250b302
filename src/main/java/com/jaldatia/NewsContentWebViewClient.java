/*
 * Web view client for NewsContentActivity that cancels its progress dialog once a page finishes
 * loading; every other WebViewClient behaviour is kept as inherited.
 */
package com.jaldatia;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完成后关闭进度对话框
 * 
 */
class NewsContentWebViewClient extends WebViewClient
{
     final NewsContentActivity newsContentActivity;

     NewsContentWebViewClient(NewsContentActivity newscontentactivity)
    {
        newsContentActivity = newscontentactivity;
    }

    @Override
    public void onPageFinished(WebView webview, String s)
    {
    	newsContentActivity.processDialog.cancleDialog();
    }
}
