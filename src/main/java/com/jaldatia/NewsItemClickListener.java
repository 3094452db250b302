/*
 * Opens XinwencontentActivity for a tapped row of NewsActivity's list, passing that news item's ID
 * and title as the "id" and "title" extras.
 */
package com.jaldatia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.NewsModel;

/**
 * 热点新闻滚动条点击事件
 * 
 */
 class NewsItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
     final NewsActivity newsActivity;

     NewsItemClickListener(NewsActivity newsactivity)
    {
       this.newsActivity = newsactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // List position i maps to newsList index i - 1, so the first news item sits at position 1
        // and position 4 opens index 3.
        NewsModel newsmodel = (NewsModel)newsActivity.newsList.get(i-1);
        if(newsmodel != null)
        {
            Intent intent = new Intent(newsActivity.context, XinwencontentActivity.class);
            intent.putExtra("id", newsmodel.getID());
            intent.putExtra("title", newsmodel.getTitle());
            newsActivity.startActivity(intent);
        }
    }
}
