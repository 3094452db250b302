/*
 * Scroll listener for NewsActivity's list that reports each scroll-state change as a short toast
 * naming that state, and does nothing on the position updates fired while the list moves.
 */
package com.jaldatia;

import android.widget.AbsListView;
import android.widget.Toast;

class NewsScrollStateListener implements android.widget.AbsListView.OnScrollListener
{
	final NewsActivity newsActivity;
	

    NewsScrollStateListener(NewsActivity newsactivity)
    {
        newsActivity = newsactivity;
    }

    /**
     * Each change to the idle, touch-scroll or fling state shows a toast naming it; other values
     * show nothing.
     */
    public void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
        switch(scrollState)
        {
        case SCROLL_STATE_IDLE:
            Toast.makeText(newsActivity.context, "SCROLL_STATE_IDLE", Toast.LENGTH_SHORT).show();
            break;

        case SCROLL_STATE_TOUCH_SCROLL:
            Toast.makeText(newsActivity.context, "SCROLL_STATE_TOUCH_SCROLL", Toast.LENGTH_SHORT).show();
            break;

        case SCROLL_STATE_FLING:
            Toast.makeText(newsActivity.context, "SCROLL_STATE_FLING", Toast.LENGTH_SHORT).show();
            break;
        }
    }

    /**
     * Per-frame position updates show no toast; only the state changes above do.
     */
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }
}
