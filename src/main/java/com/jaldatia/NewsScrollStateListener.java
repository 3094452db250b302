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
     * 0, 1 and 2 are the AbsListView idle, touch-scroll and fling states; each change shows a
     * toast naming it, and other values show nothing.
     */
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch(i)
        {
        case 0: // '\0'
            Toast.makeText(newsActivity.context, "SCROLL_STATE_IDLE", 0).show();
            break;

        case 1: // '\001'
            Toast.makeText(newsActivity.context, "SCROLL_STATE_TOUCH_SCROLL", 0).show();
            break;

        case 2: // '\002'
            Toast.makeText(newsActivity.context, "SCROLL_STATE_FLING", 0).show();
            break;
        }
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }
}
