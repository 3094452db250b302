/*
 * On a pull-to-refresh, resets MainNewsActivity's paging to the first page, empties its list and
 * marks the load as a refresh before asking it to load news.
 */
package com.jaldatia;

import com.jaldatia.view.RefreshableView;

/**
 * 刷新接口
 * 
 */
class MainNewsRefreshListener implements com.jaldatia.view.RefreshableView.PullToRefreshListener
{

     final MainNewsActivity mainNewsActivity;

     MainNewsRefreshListener(MainNewsActivity mainnewsactivity)
    {
    	mainNewsActivity = mainnewsactivity;
    }

    public void onRefresh()
    {
    	mainNewsActivity.pageOffset = 0;
    	mainNewsActivity.newsList.clear();
    	mainNewsActivity.refreshing = true;
    	mainNewsActivity.loadNews();
    }
}
