/*
 * Opens NewsContentActivity for a tapped row of MainNewsActivity's list, passing that row's
 * newsList index as the "currentItem" extra.
 */
package com.jaldatia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.NewsModel;

/**
 * 新闻点击事件
 * 
 */
class MainNewsItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

     final MainNewsActivity mainNewsActivity;

     MainNewsItemClickListener(MainNewsActivity mainnewsactivity)
    {
        mainNewsActivity = mainnewsactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Position 0 is not a news row, and position n maps to newsList index n - 1, e.g. position
        // 3 opens index 2; positions past the list's end and null entries open nothing.
        if(i > 0 && i - 1 < mainNewsActivity.newsList.size())
        {
            NewsModel newsmodel = (NewsModel)mainNewsActivity.newsList.get(i - 1);
            if(newsmodel != null)
            {
                Intent intent = new Intent(mainNewsActivity.context, NewsContentActivity.class);
                intent.putExtra("currentItem", i - 1);
                mainNewsActivity.startActivity(intent);
                return;
            }
        }
    }
}
