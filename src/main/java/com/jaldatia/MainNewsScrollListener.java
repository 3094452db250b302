package com.jaldatia;

import android.view.View;
import android.widget.AbsListView;

/**
 * 首页滚动事监听
 * 
 */
class MainNewsScrollListener implements android.widget.AbsListView.OnScrollListener
{

     final MainNewsActivity mainNewsActivity;

     MainNewsScrollListener(MainNewsActivity mainnewsactivity)
    {
        mainNewsActivity = mainnewsactivity;
    }

    public void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
        switch(scrollState)
        {
        default:
            return;

        // Only the idle state is handled; touch scrolling and flinging do nothing.
        case SCROLL_STATE_IDLE:
            int firstVisible = mainNewsActivity.newsListView.getFirstVisiblePosition();
            mainNewsActivity.updateGoTopVisibility(firstVisible);

            mainNewsActivity.scrollOffset = mainNewsActivity.newsListView.getLastVisiblePosition();
            // With the one-row offset, the last row is size() + 1; for 20 news items that is 21.
            // More is loaded only while isLoadingMore is set.
            if(mainNewsActivity.scrollOffset == mainNewsActivity.newsList.size() + 1 && mainNewsActivity.isLoadingMore)
            {
            	// The next page starts after the news already shown, e.g. at 10 after the first page.
            	mainNewsActivity.pageOffset = mainNewsActivity.newsList.size();
                if(mainNewsActivity.loadMoreLayout != null)
                	mainNewsActivity.loadMoreLayout.setVisibility(View.VISIBLE);
                mainNewsActivity.loadNews();
            }
            break;
        }
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }
}
