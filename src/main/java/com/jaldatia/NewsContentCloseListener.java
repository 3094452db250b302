/*
 * Finishes NewsContentActivity when its ProgressWebView reports a close, so closing the page also
 * leaves the screen.
 */
package com.jaldatia;

import com.jaldatia.view.ProgressWebView;

/**
 * 关闭页面时结束Activity
 * 
 */
class NewsContentCloseListener implements com.jaldatia.view.ProgressWebView.OnCloseListener
{
     final NewsContentActivity newsContentActivity;

     NewsContentCloseListener(NewsContentActivity newscontentactivity)
    {
        newsContentActivity = newscontentactivity;
    }

    public void onClose()
    {
    	newsContentActivity.finish();
    }
}
