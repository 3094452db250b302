/*
 * Carousel click listener bound to a NewsActivity; onImageClick receives the tapped image's index
 * and its view.
 */
package com.jaldatia;

import android.view.View;

import com.jaldatia.view.ImageCycleView;

/**
 * 广告图片轮播事件
 * 
 */
class NewsImageCycleListener implements com.jaldatia.view.ImageCycleView.ImageCycleViewListener
{
     final NewsActivity newsActivity;

     NewsImageCycleListener(NewsActivity newsactivity)
    {
        newsActivity = newsactivity;
    }

    public void onImageClick(int i, View view)
    {

    }
}
