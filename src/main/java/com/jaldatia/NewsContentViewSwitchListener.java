/*
 * Each time the ViewFlow switches to another view, asks NewsContentActivity to load the item at
 * the new position into the view now shown.
 */
package com.jaldatia;

import android.view.View;

import org.taptwo.android.widget.ViewFlow;

/**
 * 热点新闻加载事件
 * 
 */
class NewsContentViewSwitchListener implements org.taptwo.android.widget.ViewFlow.ViewSwitchListener
{
     final NewsContentActivity newsContentActivity;

     NewsContentViewSwitchListener(NewsContentActivity newscontentactivity)
    {
        newsContentActivity = newscontentactivity;
    }

    public void onSwitched(View view, int i)
    {
        newsContentActivity.loadItem(i, view);
    }
}
